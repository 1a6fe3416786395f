package cydenex.claimsapi.api.enums;

/**
 * A colour registered under a name with /fca colour, usable by that name wherever a base colour is
 * asked for.
 */
public class WrappedColour {
    private final String name;
    private final int colour;

    public WrappedColour(String name, int colour) {
        this.name = name;
        this.colour = colour;
    }

    public String getName() {
        return this.name;
    }

    public int getColour() {
        return this.colour;
    }
}

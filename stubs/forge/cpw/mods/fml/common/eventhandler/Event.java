package cpw.mods.fml.common.eventhandler;

/** Stand-in for FML's Event, which a handler may cancel. */
public class Event {

    private boolean canceled;

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return this.canceled;
    }
}

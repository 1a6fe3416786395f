package cydenex.claimsapi.api;

import cydenex.claimsapi.util.ChunkPos;
import cydenex.claimsapi.util.NBTUtil;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A base: a named core chunk owned by a faction, which claimed chunks point to by base name. The
 * owner is kept as the faction's unique name.
 */
public class Base
{
    /**
     * ClientEventHandler reads the name and the colour from the base list under these two keys.
     */
    private static final String BASE_NAME_KEY = "fuldaclaimsapibase_faction_unique_name";
    private static final String COLOUR_KEY = "fuldaclaimsapi_base_colour";
    private static final String OWNER_FACTION_KEY = "fuldaclaimsapibase_owner_faction";
    private static final String CORE_POS_KEY = "fuldaclaimsapibase_core_pos";

    private final String baseName;
    private final ChunkPos corePos;
    private String ownerFaction;
    private int colour;

    public Base(String baseName, ChunkPos corePos)
    {
        this.baseName = baseName;
        this.corePos = corePos;
    }

    /**
     * Reads a Base written by writeToNBT.
     */
    public static Base readNbt(NBTTagCompound compound, SavedClaimData savedClaimData)
    {
        Base base = new Base(compound.func_74779_i(BASE_NAME_KEY), NBTUtil.readChunkPosition(compound, CORE_POS_KEY));
        base.setOwnerFaction(compound.func_74779_i(OWNER_FACTION_KEY));
        base.setColour(compound.func_74762_e(COLOUR_KEY));
        return base;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound compound)
    {
        compound.func_74778_a(BASE_NAME_KEY, this.baseName);
        compound.func_74778_a(OWNER_FACTION_KEY, this.ownerFaction);
        compound.func_74768_a(COLOUR_KEY, this.colour);
        NBTUtil.writeChunkPosition(compound, CORE_POS_KEY, this.corePos);
        return compound;
    }

    public String getBaseName()
    {
        return this.baseName;
    }

    public ChunkPos getCorePos()
    {
        return this.corePos;
    }

    public String getOwnerFaction()
    {
        return this.ownerFaction;
    }

    public void setOwnerFaction(String ownerFaction)
    {
        this.ownerFaction = ownerFaction;
    }

    public void setOwnerFaction(Faction ownerFaction)
    {
        this.setOwnerFaction(ownerFaction.getUniqueName());
    }

    public int getColour()
    {
        return this.colour;
    }

    public void setColour(int colour)
    {
        this.colour = colour;
    }

    @Override
    public String toString()
    {
        return String.format("Base[%s, %s, %s]", this.getBaseName(), this.getOwnerFaction(), this.getCorePos());
    }
}

/*
 * Holds one pending faction invite, pairing the invited player's UUID with the target faction's
 * unique name, and converts it to and from NBT. writeToNbt stores both values as strings under
 * fixed keys, and readFromNbt reads those same keys back, so the key names in the two methods must
 * stay identical.
 */
package cydenex.claimsapi.api;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Used for storage of faction invites
 */
public class Invite
{
    private final UUID invitedUUID;
    /**
     * The faction's <b>UNIQUE ID</b> (NOT NAME, BUT UNIQUE NAME)
     */
    private final String factionID;

    public Invite(UUID invitedUUID, String factionToJoin)
    {
        this.invitedUUID = invitedUUID;
        this.factionID = factionToJoin;
    }

    public static Invite readFromNbt(NBTTagCompound compound)
    {
        // UUID.fromString throws IllegalArgumentException if the stored string is not a valid
        // UUID, so a damaged entry aborts the read.
        return new Invite(UUID.fromString(compound.func_74779_i("inviteUUID")), compound.func_74779_i("inviteFaction"));
    }

    public String getFactionID()
    {
        return this.factionID;
    }

    public UUID getInvitedUUID()
    {
        return this.invitedUUID;
    }

    public NBTTagCompound writeToNbt(NBTTagCompound compound)
    {
        compound.func_74778_a("inviteUUID", this.invitedUUID.toString());
        compound.func_74778_a("inviteFaction", this.factionID);
        return compound;
    }
}

package cydenex.claimsapi.api;

import com.mojang.authlib.GameProfile;

import cydenex.claimsapi.api.enums.PermissionLevel;
import cydenex.claimsapi.util.FCAUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.world.WorldServer;

/**
 * A faction is identified only by uniqueName, and equals compares nothing else. A player counts as
 * a member only while their permission set contains MEMBER; every other tracked player is kept but
 * is not a member.
 */
public final class Faction
{
    private static final String UNIQUE_NAME_KEY = "fuldaclaimsapifaction_unique_name_key";
    private static final String TRACKED_SIZE_KEY = "fuldaclaimsapifaction_tracked_size_key";
    /**
     * A canonical UUID string contains only hex digits and hyphens, so splitting an entry on this
     * separator always yields the whole UUID as the first part.
     */
    private static final String UUID_SEPARATION = "_";
    /**
     * 44 on UTF-8, you're welcome
     */
    private static final String PERM_LEVEL_SEPARATION = ",";
    /**
     * Each tracked player is stored under this key followed by an index from 0 to size - 1.
     * readFromNBT and writeToNBT must build the keys the same way.
     */
    private static final String FACTION_INFO_KEY = "fuldaclaimsapiyeet_faction";

    /**
     * Track different players through the permission levels
     */
    final Map<UUID, Set<PermissionLevel>> trackedPlayers = new HashMap<>();

    /**
     * Has to be a unique string
     */
    String uniqueName;

    /**
     * Mainly used in reading from NBT
     */
    public Faction(String name)
    {
        uniqueName = name;
    }

    /**
     * Reads a Faction out of NBT.
     *
     * @param tagCompound A proper tagCompound obtained from a Faction#writeToNBT method
     * @return A valid Faction read out from said tagCompound
     */
    public static Faction readFromNBT(NBTTagCompound tagCompound)
    {
        // The name is read first. The size then tells how many indexed entries to read, and it
        // must equal the number written. For example, "<uuid>_MEMBER" splits into the UUID and the
        // level list "MEMBER"; "<uuid>_", a player with no level left, gives an empty set.
        Faction faction = new Faction(tagCompound.func_74779_i(UNIQUE_NAME_KEY));
        int size = tagCompound.func_74762_e(TRACKED_SIZE_KEY);

        for (int i = 0; i < size; i++)
        {
            String toDeserialize = tagCompound.func_74779_i(FACTION_INFO_KEY + i);
            String[] uuidAndOthers = toDeserialize.split(UUID_SEPARATION);
            UUID uuid = UUID.fromString(uuidAndOthers[0]);
            List<PermissionLevel> tempList = new ArrayList<>();

            String[] permLevels = uuidAndOthers.length > 1 ? uuidAndOthers[1].split(PERM_LEVEL_SEPARATION) : new String[0];
            for (String s : permLevels)
            {
                // valueOf throws on a name that is not a constant, so renaming a PermissionLevel
                // constant stops older saved data from loading.
                tempList.add(PermissionLevel.valueOf(s));
            }

            // put replaces any earlier entry, so a repeated UUID keeps only the last levels read.
            faction.getTrackedPlayers().put(uuid, FCAUtil.addOrMakeSet(null, tempList.toArray(new PermissionLevel[0])));
        }

        return faction;
    }

    /**
     * @return Gets all the tracked players related to this Faction
     */
    public Map<UUID, Set<PermissionLevel>> getTrackedPlayers()
    {
        // This is the live map, not a copy. Changes made through it alter this faction and what
        // writeToNBT saves.
        return this.trackedPlayers;
    }

    /**
     * Obtains a List which consists of all of the member's names at the moment that this method is called.
     *
     * @return A List which consists of all of the member's names at the moment that this method is called.
     */
    public List<String> getMemberNames()
    {
        // Both paths return a new list that callers may change freely. An empty member set gives
        // an empty list.
        if (this.getMembers().size() > 0)
        {
            return this.getMembers().stream().map(PLAYER_PROFILE_NAMER).collect(Collectors.toList());
        }

        return new ArrayList<>();
    }

    /**
     * The set is built anew on every call from players whose levels include MEMBER. Tracked
     * players without MEMBER are left out.
     */
    public Set<UUID> getMembers()
    {
        Set<UUID> toReturn = new HashSet<>();

        for (Map.Entry<UUID, Set<PermissionLevel>> entry : this.trackedPlayers.entrySet())
        {
            if (entry.getValue().contains(PermissionLevel.MEMBER))
            {
                toReturn.add(entry.getKey());
            }
        }

        return toReturn;
    }

    /**
     * Checks if the EntityPlayerMP has the PermissionLevel at the final moment that this method has been called
     *
     * @param player The valid player this checks against
     * @param perm   The specific PermissionLevel that we want to check for
     */
    public boolean hasPermission(EntityPlayerMP player, PermissionLevel perm)
    {
        // An untracked player maps to null, which is treated as not having the permission.
        Set<PermissionLevel> perms = this.getTrackedPlayers().get(player.func_110124_au());
        return perms != null && perms.contains(perm);
    }

    /**
     * Returns a set of all of the EntityPlayerMP instances that are currently present and online.
     * Returns an empty Set if none of the players are online currently.
     *
     * @param server The usual WorldServer
     */
    public Set<EntityPlayerMP> getOnlineMembers(WorldServer server)
    {
        // Only the player list of the given world is searched, so members who are online in
        // another world are not returned.
        List<EntityPlayerMP> playerList = server.field_73010_i;
        Set<UUID> members = this.getMembers();
        return playerList.stream().filter(player -> members.contains(player.func_110124_au())).collect(Collectors.toSet());
    }

    /**
     * Pls don't use this ever again
     *
     * @param playerUUID The UUID of the player that we want to add
     * @param perms      The PermissionLevel set to be added
     * @return true if the added set is the same as the one tracked. false otherwise
     */
    public boolean addPlayer(UUID playerUUID, PermissionLevel... perms)
    {
        // put returns the previous mapping, so the result is true only when the resulting set is
        // the same object that was already tracked for this player.
        Set<PermissionLevel> set = FCAUtil.addOrMakeSet(this.trackedPlayers.get(playerUUID), perms);
        return this.trackedPlayers.put(playerUUID, set) == set;
    }

    /**
     * Pls don't use this ever again
     *
     * @param playerUUID The UUID of the player that we want to add
     * @param permSet    The PermissionLevel set to be added
     * @return true if the added set is the same as the one tracked. false otherwise
     */
    public boolean addPlayer(UUID playerUUID, Set<PermissionLevel> permSet)
    {
        // The set is copied into an array, so the caller's set itself is not handed on.
        return this.addPlayer(playerUUID, permSet.toArray(new PermissionLevel[0]));
    }

    /**
     * Completely removes the permission if it is originally set.
     *
     * @param playerID The UUID of the player that we want the Fitler to target
     * @param perm     The PermissionLevel we want to remove
     * @return true if removed set is the same as the tracked one.
     */
    public boolean removePlayerPermission(UUID playerID, PermissionLevel perm)
    {
        // put always runs, so the player stays tracked even when no level is left.
        Set<PermissionLevel> set = FCAUtil.removeOrMakeSet(this.trackedPlayers.get(playerID), perm);
        return this.trackedPlayers.put(playerID, set) == set;
    }

    /**
     * Method that completely removes the player from this faction's eyes.
     *
     * @param playerUUID The UUID of the player that we want to remove
     */
    public Set<PermissionLevel> removePlayer(UUID playerUUID)
    {
        // Returns the removed levels, or null if the player was not tracked.
        return this.trackedPlayers.remove(playerUUID);
    }

    /**
     * Writes a complete equivalent of this class to a NBTTagCompound
     *
     * @param tagCompound The passed NBTTagCompound, which can be obtained through new NBTTagCompound()
     *                    instance method as well
     * @return A complete equivalent of this class with all data successfully saved, to be read out by Faction#readFromNBT
     * static method
     */
    public NBTTagCompound writeToNBT(NBTTagCompound tagCompound)
    {
        tagCompound.func_74778_a(UNIQUE_NAME_KEY, this.uniqueName);
        int size = this.trackedPlayers.size();
        tagCompound.func_74768_a(TRACKED_SIZE_KEY, size);

        for (Map.Entry<UUID, Set<PermissionLevel>> entry : this.trackedPlayers.entrySet())
        {
            // size is decremented before use, so keys run from size - 1 down to 0. With 3 players
            // that gives indices 2, 1, 0, the same range readFromNBT reads upward.
            size--;
            StringBuilder builder = new StringBuilder();
            builder.append(entry.getKey());
            builder.append(UUID_SEPARATION);
            // The set is copied into a list for indexed access. The order of the levels follows
            // set iteration and carries no meaning.
            List<PermissionLevel> levelList = new ArrayList<>(entry.getValue());
            for (int i = 0; i < levelList.size(); i++)
            {
                builder.append(levelList.get(i));
                // Separators go only between levels, so two levels are written as
                // "<uuid>_<first>,<second>" with no trailing comma.
                if (i != levelList.size() - 1)
                {
                    builder.append(PERM_LEVEL_SEPARATION);
                }
            }
            tagCompound.func_74778_a(FACTION_INFO_KEY + size, builder.toString());
        }

        return tagCompound;
    }

    /**
     * @return The unique-for-a-specific-entity-interaction name of this Faction instance
     */
    public String getUniqueName()
    {
        return this.uniqueName;
    }

    /**
     * Equality follows this name, and SavedClaimData matches bases to factions by owner name. A
     * rename therefore changes both results.
     */
    public void setUniqueName(String uniqueName)
    {
        this.uniqueName = uniqueName;
    }

    /**
     * Overriding this. Checks for the unique name equality ONLY!
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if ((o == null) || (this.getClass() != o.getClass()))
        {
            return false;
        }

        final Faction faction = (Faction) o;
        // The comparison is case-sensitive, unlike SavedClaimData.findFactionByName, which ignores
        // case.
        return this.getUniqueName().equals(faction.getUniqueName());
    }

    @Override
    public int hashCode()
    {
        return this.getUniqueName().hashCode();
    }

    @Override
    public String toString()
    {
        return String.format("Faction[%s, %s, %s]", this.getUniqueName(), this.getMembers().size(), this.getTrackedPlayers().size());
    }

    /**
     * A function that takes in an entity UUID and associates it with a PLAYER'S NAME.
     */
    private static final Function<UUID, String> PLAYER_PROFILE_NAMER = uuid ->
    {
        // A null UUID gets a fixed text instead of a profile lookup.
        if(uuid == null)
        {
            return "Something broke in load/save code! Please contact Rowan!";
        }

        MinecraftServer server = MinecraftServer.func_71276_C();
        PlayerProfileCache playerProfileCache = server.func_152358_ax();
        // The result is an empty string when no cached profile exists, the UUID text when the
        // profile is incomplete, and otherwise the lowercased name.
        GameProfile profile = playerProfileCache.func_152652_a(uuid);
        //Temporary solution
        return profile == null ? "" : (profile.isComplete() ? profile.getName().toLowerCase() : uuid.toString());
    };
}

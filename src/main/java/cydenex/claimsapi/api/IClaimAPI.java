package cydenex.claimsapi.api;

import cydenex.claimsapi.api.enums.PermissionLevel;
import cydenex.claimsapi.util.ChunkPos;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.Vec3;
import net.minecraft.world.WorldServer;

/**
 * This should be your first point of reference.<br>
 * This provides a list of methods that allows you to manipulate base data as well as claims. An item blacklist can also be found here for specific use.
 */
@SuppressWarnings("unused")
public interface IClaimAPI
{
    /**
     * You can use this method to check if a player has a certain PermissionLevel at the position according to their faction, if they have
     * ANY. In other words a permission check that detects whether or not a certain player
     * has a certain PermissionLevel at any given time.
     *@param player The target_player that we are targeting in this check
     * @param pos The Vec3 that we want to check AABBs against
     * @param perm PermissionLevel
     * @return Whether or not this target_player has this PermissionLevel at this position
     */
    boolean doesPlayerHavePermsAt(EntityPlayerMP player, @Nullable Vec3 pos, PermissionLevel perm);

    /**
     * Use this to check whether or not the chunk is claimed over. Or at least within range of a base.
     * @param player The target_player that we are targeting in this check
     * @param pos The Vec3 that we want to check AABBs against
     * @return True if it's claimable - aka no collisions
     */
    boolean isAreaClaimable(EntityPlayerMP player, Vec3 pos);

    /**
     * Returns true if the player has EDIT permission in the claimed area
     * @param player The target_player that we are targeting in this check
     * @param pos The Vec3 that we want to check AABBs against
     * @return If the player can break blocks there
     */
    boolean canPlayerBreak(EntityPlayerMP player, @Nonnull Vec3 pos);

    /**
     * Returns true if the player has EDIT permission in the claimed area
     * @param player The target_player that we are targeting in this check
     * @param pos The Vec3 that we want to check AABBs against
     * @return If the player can place blocks there
     */
    boolean canPlayerPlace(EntityPlayerMP player, @Nonnull Vec3 pos);

    /**
     * Returns true if the player has EDIT permission in the claimed area.
     * <br><b>Used for events which require more scrutiny than canPlayerBreak/canPlayerPlace</b>
     *
     * @param player The target_player that we are targeting in this check
     * @param pos The Vec3 that we want to check AABBs against
     * @return If the player can interact there
     */
    boolean canPlayerInteract(EntityPlayerMP player, @Nonnull Vec3 pos);

    /**
     * Use this to see if a given player can claim
     * @param player the player
     * @param pos the Vec3 of that player
     * @param isNewBase whether the chunk is for a new base, which needs no claim of the faction next to it
     * @return whether or not the player can claim
     */
    boolean canPlayerClaim(EntityPlayerMP player, Vec3 pos, boolean isNewBase);

    /**
     * Inverse of isAreaClaimable
     * Used to check if an area has claims that are friendly to a player
     */
    boolean doesAreaHaveFriendlyClaimsAdjacent(ChunkPos chunkPos, EntityPlayerMP player);

    /**
     * Returns the faction that a player is part of.
     */
    @Nullable
    Faction getPlayerFaction(EntityPlayerMP player);

    /**
     * Performs a search in a circular radius up to a config defined distance for any claims by a player's faction.
     * @param data The saved claim data
     * @return Faction adjacent claims
     */
    boolean innerAreaAdjacentClaimable(SavedClaimData data, ChunkPos chunkPos, EntityPlayerMP player);

    /**
     * Grants the permission to a player. This is recommended over the faction method.
     * @param faction The faction to grant the permission to
     * @param player The player to grant the permission for
     * @param permissionLevel The permission level to grant
     * @return true if successfully executed, false if exception thrown
     */
    boolean grantPlayerPermission(Faction faction, EntityPlayerMP player, PermissionLevel permissionLevel);

    /**
     * Claims a chunk for a player under a given base.
     */
    void claimArea(EntityPlayerMP player, @Nullable String baseName);

    /**
     * Unlike claimArea, this takes no base name, so the player argument alone has to identify what
     * is unclaimed.
     */
    void unclaimArea(EntityPlayerMP player);

    /**
     * Returns what Base owns this chunk, if any.
     */
    @Nullable
    Base getBaseInChunk(int blockX, int blockZ, WorldServer world);

    /**
     * Returns whether a player is a member of a faction
     */
    boolean doesPlayerFactionOwn(Faction faction, EntityPlayerMP player, Vec3 pos);

    /**
     * Obtains the Set of factions provided
     * @param world The world it's in
     */
    Set<Faction> getFactionList(WorldServer world);

    /**
     * Obtains the Set of all of the bases
     * @param world The world in which to search
     * @return A Set of Base
     */
    Set<Base> getBaseList(WorldServer world);

    /**
     * Returns a faction given a chunk, if the chunk is owned by a faction.
     * Used to check if a chunk belongs to a faction.
     */
    @Nullable
    Faction getFactionInChunk(int blockX, int blockZ, WorldServer world);

    /**
     * Finds the Base as close to the supplied Vec3 as possible.
     * @return A Base or null, if there is none.
     */
    @Nullable
    Base getNearestBase(Vec3 vec3, WorldServer world);

    /**
     * Removes a faction within the domain of the MinecraftServer's WorldServer[] provided
     */
    void deleteFaction(Faction fact, WorldServer world);

    /**
     * Broadcasts a message within range of the player given specified by a ChatComponentText
     * @param player the player
     * @param message the message to be broadcasted
     */
    void broadcastMessage(EntityPlayerMP player, ChatComponentText message);

    /**
     * Obtains all of the bases that are owned to a specific faction.
     * @param faction the faction we want to use to filter
     * @param world the world's base list.
     * @return the List of Bases
     */
    List<Base> getBasesUnderFaction(Faction faction, WorldServer world);

    /**
     * Registers an Item that cannot be used when in claimed chunk areas
     *
     * @param item the item to be blacklisted
     */
    void registerItemUseBlacklist(Item item);

    /**
     * Determines whether or not the item is blacklisted against usage in claims areas.
     *
     * @param item The Item to be checked against
     * @return True if the Item is blacklisted, false otherwise.
     */
    boolean isItemInUseBlacklist(Item item);

    /**
     * Registers an Item that cannot be right clicked to use in claimed chunk areas.
     *
     * @param item the item to be blacklisted
     */
    void registerItemRightClickBlacklist(Item item);

    /**
     * Determines whether or not the item is blacklisted against RIGHT CLICKING in claims areas.
     *
     * @param item The Item to be checked against.
     * @return True if the Item is blacklisted, false otherwise.
     */
    boolean isItemInRightClickBlacklist(Item item);

    /**
     * Returns a map for getting the ChunkPos data.
     */
    Map<ChunkPos, String> getClaims(WorldServer world);
}

/*
 * Answers claim, faction and permission queries from each world's SavedClaimData, and keeps two
 * item blacklists on the instance itself. A claim maps a chunk position to a base name, and a base
 * names its owner faction. Lookups therefore chain from chunk to base name, then to Base, then to
 * Faction, and return null or false as soon as a link is missing. The permission checks all go
 * through doesPlayerHavePermsAt, which reads the faction's tracked players. canPlayerClaim
 * combines that check with isAreaClaimable and with the 3x3 neighbour search in getBaseInCircle.
 */
package cydenex.claimsapi;

import cpw.mods.fml.common.Loader;

import cydenex.claimsapi.api.Base;
import cydenex.claimsapi.api.Faction;
import cydenex.claimsapi.api.IClaimAPI;
import cydenex.claimsapi.api.SavedClaimData;
import cydenex.claimsapi.api.enums.PermissionLevel;
import cydenex.claimsapi.dynmap.DynmapCompatHandler;
import cydenex.claimsapi.util.ChunkPos;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.WorldServer;

class ClaimApiImpl implements IClaimAPI {
    /**
     * These sets live only in this object and are not written to SavedClaimData. Because
     * ClaimsAPI.getInstance hands out one shared instance, items registered through it are seen by
     * every caller of that instance.
     */
    private final Set<Item> overrideUseItemList = new HashSet<>();
    private final Set<Item> overrideRightClickItemList = new HashSet<>();

    @Override
    public boolean grantPlayerPermission(Faction faction, EntityPlayerMP playerMP, PermissionLevel permissionLevel) {
        // Returns whatever faction.addPlayer reports for this player and level.
        return faction.addPlayer(playerMP.func_110124_au(), permissionLevel);
    }

    /**
     * With a null base name, the claim goes to the base of the player's faction whose core is
     * nearest the player. If the faction has no base, nothing is claimed.
     */
    @Override
    public void claimArea(EntityPlayerMP commandExecutor, @Nullable String baseName) {
        // The player's world is cast to WorldServer because claim data is kept per server world.
        SavedClaimData savedClaimData = SavedClaimData.get((WorldServer) commandExecutor.field_70170_p);
        Vec3 playerPosVec = Vec3.func_72443_a(commandExecutor.field_70165_t, commandExecutor.field_70163_u, commandExecutor.field_70161_v);
        if (baseName == null) {
            Faction faction = this.getPlayerFaction(commandExecutor);
            ChunkPos pos = ChunkPos.toPair(playerPosVec);
            Base base = null;
            // A player with no faction iterates an empty list, so base stays null and nothing is
            // claimed. The strict less-than keeps the first base in list order when two cores are
            // equally far away.
            for (Base own : faction == null ? new ArrayList<Base>() : this.getBasesUnderFaction(faction, commandExecutor.func_71121_q())) {
                if (base == null || pos.getDistanceTo(own.getCorePos()) < pos.getDistanceTo(base.getCorePos())) {
                    base = own;
                }
            }
            if (base != null) {
                baseName = base.getBaseName();
                // The map update runs only on this nearest-base path; an explicitly named base
                // skips it.
                if (Loader.isModLoaded("Dynmap")) {
                    DynmapCompatHandler.updateFaction(base.getOwnerFaction());
                }
            }
        }
        if (baseName != null) {
            // Claims the chunk that holds the player's position under the chosen base name.
            savedClaimData.claimChunk(playerPosVec, baseName);
        }
    }

    @Override
    public Base getNearestBase(Vec3 vec3, WorldServer serverWorld) {
        SavedClaimData savedClaimData = SavedClaimData.get(serverWorld);
        ChunkPos posToMatch = ChunkPos.toPair(vec3);
        Base nearest = null;
        // This is boxed and stays null until the first base is seen, so a world with no bases
        // returns null. For core distances 3, 1.5 and 1.5 in iteration order, the second base
        // wins, because ties do not replace the current nearest.
        Double distance = null;
        for (Base base : savedClaimData.getBaseList()) {
            ChunkPos pos = base.getCorePos();
            if (nearest == null) {
                nearest = base;
                distance = posToMatch.getDistanceTo(pos);
            } else {
                double newPossibleDistance = posToMatch.getDistanceTo(pos);
                if (newPossibleDistance < distance) {
                    nearest = base;
                    distance = newPossibleDistance;
                }
            }
        }
        return nearest;
    }

    @Override
    public void broadcastMessage(EntityPlayerMP entityPlayerMP, ChatComponentText message) {
        SavedClaimData savedClaimData = SavedClaimData.get(entityPlayerMP.func_71121_q());
        // Only members of the sender's faction get the message; a player with no faction sees only
        // their own message.
        Faction possibleFaction = savedClaimData.findPlayersFaction(entityPlayerMP);
        if (possibleFaction != null) {
            possibleFaction.getOnlineMembers(entityPlayerMP.func_71121_q()).forEach(entityPlayer -> entityPlayer.func_145747_a(message));
        } else {
            entityPlayerMP.func_145747_a(message);
        }
    }

    @Override
    public void registerItemUseBlacklist(Item item) {
        this.overrideUseItemList.add(item);
    }

    @Override
    public void registerItemRightClickBlacklist(Item item) {
        this.overrideRightClickItemList.add(item);
    }

    @Override
    public boolean isItemInUseBlacklist(Item item) {
        return this.overrideUseItemList.contains(item);
    }

    @Override
    @Nullable
    public Faction getFactionInChunk(int x, int z, WorldServer worldServer) {
        SavedClaimData savedClaimData = SavedClaimData.get(worldServer);
        // For example, chunk (2,-3) claimed by base "north" whose owner is "Red" resolves to the
        // faction found by the name "Red". An unclaimed chunk or an unknown base name ends the
        // chain with null.
        String baseName = savedClaimData.getClaims().get(ChunkPos.toPair(x, z));
        if (baseName == null) {
            return null;
        }
        Base base = savedClaimData.findBaseByName(baseName);
        if (base == null) {
            return null;
        }
        return savedClaimData.findFactionByName(base.getOwnerFaction());
    }

    @Override
    public boolean isItemInRightClickBlacklist(Item item) {
        return this.overrideRightClickItemList.contains(item);
    }

    @Override
    public Map<ChunkPos, String> getClaims(WorldServer worldServer) {
        // Returns the map exactly as SavedClaimData.getClaims gives it.
        return SavedClaimData.get(worldServer).getClaims();
    }

    @Override
    public void unclaimArea(EntityPlayerMP commandExecutor) {
        SavedClaimData savedClaimData = SavedClaimData.get(commandExecutor.func_71121_q());
        Vec3 vec3 = Vec3.func_72443_a(commandExecutor.field_70165_t, commandExecutor.field_70163_u, commandExecutor.field_70161_v);
        ChunkPos pos = ChunkPos.toPair(vec3);
        // Removes the claim on the chunk that holds the player's current position.
        savedClaimData.unclaimChunk(pos);
    }

    @Override
    public boolean doesPlayerFactionOwn(Faction faction, EntityPlayerMP playerMP, Vec3 position) {
        // The coordinates are floored rather than cast, so x = -0.5 becomes -1, not 0. The check
        // passes only if the chunk's owner equals the given faction and the player is among that
        // faction's members.
        Faction owner = this.getFactionInChunk(MathHelper.func_76128_c(position.field_72450_a), MathHelper.func_76128_c(position.field_72449_c), playerMP.func_71121_q());
        return owner != null && owner.equals(faction) && faction.getMembers().contains(playerMP.func_110124_au());
    }

    @Override
    public Set<Faction> getFactionList(WorldServer serverWorld) {
        return SavedClaimData.get(serverWorld).getFactionList();
    }

    @Override
    public Set<Base> getBaseList(WorldServer serverWorld) {
        return SavedClaimData.get(serverWorld).getBaseList();
    }

    @Override
    public void deleteFaction(Faction faction, WorldServer worldServer) {
        SavedClaimData.get(worldServer).deleteFaction(faction);
    }

    @Override
    public boolean doesPlayerHavePermsAt(EntityPlayerMP serverPlayer, @Nullable Vec3 vec3, PermissionLevel permissionLevel) {
        SavedClaimData data = SavedClaimData.get((WorldServer) serverPlayer.field_70170_p);
        UUID playerID = serverPlayer.func_110124_au();
        Faction faction;
        // A null position checks the player against their own faction, which is how canPlayerClaim
        // asks for CLAIM rights independent of the target chunk.
        if (vec3 == null) {
            faction = this.getPlayerFaction(serverPlayer);
        } else {
            // Claims map chunks to base names; the owning faction comes from the base
            String claimBaseName = data.getClaims().get(ChunkPos.toPair(vec3));
            Base claimBase = claimBaseName == null ? null : data.findBaseByName(claimBaseName);
            faction = claimBase == null ? null : data.findFactionByName(claimBase.getOwnerFaction());
        }
        if (faction != null) {
            // containsKey guards the get, which would return null for an untracked player. A
            // player tracked in Red with only BREAK passes BREAK checks in Red's chunks and fails
            // PLACE there.
            return faction.getTrackedPlayers().containsKey(playerID) && faction.getTrackedPlayers().get(playerID).contains(permissionLevel);
        }
        // Unclaimed chunks and players without a faction end here.
        return false;
    }

    @Override
    public boolean canPlayerBreak(EntityPlayerMP serverPlayer, Vec3 position) {
        // These wrappers return false in unclaimed chunks, because no faction is found there.
        return this.doesPlayerHavePermsAt(serverPlayer, position, PermissionLevel.BREAK);
    }

    @Override
    public boolean canPlayerPlace(EntityPlayerMP serverPlayer, Vec3 position) {
        return this.doesPlayerHavePermsAt(serverPlayer, position, PermissionLevel.PLACE);
    }

    @Override
    public boolean canPlayerInteract(EntityPlayerMP serverPlayer, Vec3 position) {
        return this.doesPlayerHavePermsAt(serverPlayer, position, PermissionLevel.INTERACT);
    }

    @Override
    @Nullable
    public Base getBaseInChunk(int x, int z, WorldServer worldServer) {
        SavedClaimData savedClaimData = SavedClaimData.get(worldServer);
        String baseName = savedClaimData.getClaims().get(ChunkPos.toPair(x, z));
        // Returns null when the chunk is unclaimed or when its base name matches no base.
        return baseName == null ? null : savedClaimData.findBaseByName(baseName);
    }

    @Override
    public List<Base> getBasesUnderFaction(Faction faction, WorldServer worldServer) {
        List<Base> toReturn = new ArrayList<>();
        SavedClaimData savedClaimData = SavedClaimData.get(worldServer);
        for (Base base : savedClaimData.getBaseList()) {
            // The names are compared case-insensitively under Locale.ROOT, so a base owned by
            // "Red" is listed for a faction named "red".
            if (base.getOwnerFaction().toLowerCase(Locale.ROOT).equals(faction.getUniqueName().toLowerCase(Locale.ROOT))) {
                toReturn.add(base);
            }
        }
        return toReturn;
    }

    @Override
    public boolean canPlayerClaim(EntityPlayerMP serverPlayer, Vec3 position, boolean isNewBase) {
        // Three conditions must all hold. The player needs CLAIM in their own faction, and the
        // target chunk must be unclaimed. Unless this starts a new base, a chunk of the player's
        // faction must also lie among the 3x3 neighbours. For example, claiming (5,7) next to an
        // owned (4,7) passes, but (5,9) with the nearest owned chunk at (4,7) fails.
        boolean doesPlayerHaveClaimCapabilities = this.doesPlayerHavePermsAt(serverPlayer, null, PermissionLevel.CLAIM);
        boolean isAreaClaimable = this.isAreaClaimable(serverPlayer, position);
        SavedClaimData savedClaimData = SavedClaimData.get(serverPlayer.func_71121_q());
        return doesPlayerHaveClaimCapabilities && isAreaClaimable && (isNewBase || this.innerAreaAdjacentClaimable(savedClaimData, ChunkPos.toPair(position), serverPlayer));
    }

    @Override
    @Nullable
    public Faction getPlayerFaction(EntityPlayerMP playerMP) {
        return SavedClaimData.get((WorldServer) playerMP.field_70170_p).findPlayersFaction(playerMP);
    }

    @Override
    public boolean isAreaClaimable(EntityPlayerMP entityPlayerMP, Vec3 vec3) {
        SavedClaimData savedClaimData = SavedClaimData.get(entityPlayerMP.func_71121_q());
        ChunkPos pos = ChunkPos.toPair(vec3);
        // Any existing claim makes the chunk unclaimable, even one held by the player's own
        // faction.
        return savedClaimData.getClaims().get(pos) == null;
    }

    @Override
    public boolean doesAreaHaveFriendlyClaimsAdjacent(ChunkPos squarePosToCheck, EntityPlayerMP entityPlayerMP) {
        SavedClaimData data = SavedClaimData.get(entityPlayerMP.func_71121_q());
        return innerAreaAdjacentClaimable(data, squarePosToCheck, entityPlayerMP);
    }

    @Override
    public boolean innerAreaAdjacentClaimable(SavedClaimData savedClaimData, ChunkPos posToCheck, EntityPlayerMP entityPlayerMP) {
        Faction faction = savedClaimData.findPlayersFaction(entityPlayerMP);
        if (faction == null) {
            return false;
        } else {
            // getBaseInCircle finds only bases of this faction.
            return this.getBaseInCircle(savedClaimData, posToCheck, faction) != null;
        }
    }

    /**
     * Scans the 3x3 block around centralPos, the centre included, with x outer and z inner. For
     * centre (5,7) the order is (4,6), (4,7), (4,8), (5,6) and so on. The first claimed chunk of a
     * base of the given faction counts; claims of other factions are passed over.
     */
    @Nullable
    private Base getBaseInCircle(SavedClaimData savedClaimData, ChunkPos centralPos, Faction faction) {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                ChunkPos newPos = ChunkPos.fromAbsolute(centralPos.getX() + x, centralPos.getZ() + z);
                String worldBaseName = savedClaimData.getClaims().get(newPos);
                Base base = worldBaseName == null ? null : savedClaimData.findBaseByName(worldBaseName);
                // The factions are compared by reference, so a match needs the very Faction
                // instance that findPlayersFaction returned.
                if (base != null && savedClaimData.findFactionByName(base.getOwnerFaction()) == faction) {
                    return base;
                }
            }
        }
        return null;
    }
}

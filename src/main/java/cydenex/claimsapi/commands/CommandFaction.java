/*
 * Implements the faction chat command: the dispatcher reads the first argument, checks whether the
 * sender must be a player or hold an operator level, and then hands the arguments to one private
 * handler per subcommand. Every handler works on the SavedClaimData of the sender's world, looked
 * up again on each call, and most also go through the ClaimsAPI instance for permission and claim
 * checks. Failures are reported by throwing CommandException or WrongUsageException with a
 * message, while success is reported back as chat text. Handlers that change factions, invites,
 * bases or permissions call func_76185_a on the SavedClaimData afterwards. When Dynmap or
 * JourneyMap are loaded, their compat handlers are updated too.
 */
package cydenex.claimsapi.commands;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Loader;

import cydenex.claimsapi.ClaimsAPI;
import cydenex.claimsapi.api.Base;
import cydenex.claimsapi.api.Faction;
import cydenex.claimsapi.api.IClaimAPI;
import cydenex.claimsapi.api.Invite;
import cydenex.claimsapi.api.SavedClaimData;
import cydenex.claimsapi.api.enums.PermissionLevel;
import cydenex.claimsapi.api.enums.WrappedColour;
import cydenex.claimsapi.dynmap.ApiListener;
import cydenex.claimsapi.dynmap.DynmapCompatHandler;
import cydenex.claimsapi.journeymap.JMCompatHandler;
import cydenex.claimsapi.util.ChunkPos;
import cydenex.claimsapi.util.FCAUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.PlayerNotFoundException;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.WorldServer;

public class CommandFaction implements ICommand {
    /**
     * Extra names under which the command is registered; the primary name comes from func_71517_b.
     */
    private static final List<String> ALIASES = FCAUtil.addToList(null, new String[]{"fca", "fuldaclaimsapi"});
    /**
     * Candidates offered for the first argument by func_71516_a. "colour", "setcolour" and
     * "attack" are dispatched but not listed here, so they are never suggested.
     */
    private static final List<String> SUB_COMMANDS = FCAUtil.addToList(null, new String[]{"help", "create", "base", "list", "claim", "unclaim", "leave", "invite", "join", "perms", "show", "transfer"});
    /**
     * Second-argument candidates after "perms". They mirror the words handlePerms checks in
     * contents[1].
     */
    private static final String[] PERMS_SUB_COMMANDS = new String[]{"add", "remove", "help", "info", "facinfo"};
    /**
     * A single shared exception instance, thrown by every subcommand that needs an EntityPlayerMP
     * sender.
     */
    private static final CommandException PLAYER_ONLY_EXCEPTION = new CommandException("This command can only be executed by a player!");
    /**
     * Maps a faction to its lower-cased unique name. Duplicate checks in handleCreate and the name
     * suggestions in func_71516_a use it, so faction names compare without regard to case.
     */
    private final Function<Faction, String> getUniqueFactionName = new Function<Faction, String>() {
        @Override
        public String apply(Faction faction) {
            return faction.getUniqueName().toLowerCase();
        }
    };

    @Override
    public String func_71517_b() {
        return "fuldaclaimsapi";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "commands.fuldaclaimsapi.faction.help";
    }

    @Override
    public List func_71514_a() {
        return ALIASES;
    }

    /**
     * Dispatches on contents[0]. With no arguments, with "help", or with an unknown word, it
     * throws WrongUsageException carrying the usage key from func_71518_a. Each branch that casts
     * to EntityPlayerMP checks the sender type first, so console senders get PLAYER_ONLY_EXCEPTION
     * instead of a ClassCastException.
     */
    @Override
    public void func_71515_b(ICommandSender commandSender, String[] contents) {
        String subCommand = contents.length == 0 ? "" : contents[0];
        if (contents.length != 0 && !"help".equals(contents[0])) {
            if ("create".equals(subCommand)) {
                if (!(commandSender instanceof EntityPlayerMP)) {
                    throw PLAYER_ONLY_EXCEPTION;
                }
                this.handleCreate((EntityPlayerMP) commandSender, contents);
            } else if ("colour".equals(subCommand)) {
                // Requires permission level 2 from the sender before any colour is registered.
                if (!commandSender.func_70003_b(2, "colour")) {
                    throw new CommandException("You do not have permission to call this command");
                }
                if (contents.length != 3) {
                    throw new WrongUsageException("/fca colour [name] [int]");
                }
                SavedClaimData scd = SavedClaimData.get((WorldServer) commandSender.func_130014_f_());
                // The third argument is parsed as base 16. For example "ff0000" becomes 16711680.
                // A value that is not hex makes Integer.parseInt throw NumberFormatException.
                scd.factionColours.add(new WrappedColour(contents[1], Integer.parseInt(contents[2], 16)));
                scd.func_76185_a();
            } else if ("setcolour".equals(subCommand)) {
                if (!commandSender.func_70003_b(2, "setcolour")) {
                    throw new CommandException("You do not have permission to call this command");
                }
                if (contents.length != 3) {
                    throw new WrongUsageException("/fca setcolour [baseName] [colour]");
                }
                SavedClaimData savedClaimData = SavedClaimData.get((WorldServer) commandSender.func_130014_f_());
                // Takes a base name and a colour name. The lookup and the change are left to
                // SavedClaimData.updateColour.
                savedClaimData.updateColour(contents[1], contents[2]);
            } else if ("list".equals(subCommand)) {
                // Whether a faction name follows "list". handleList reads contents[1] only when
                // this is true.
                boolean hasArg = contents.length > 1;
                this.handleList(commandSender, contents, hasArg);
            } else if ("leave".equals(subCommand)) {
                if (!(commandSender instanceof EntityPlayerMP)) {
                    throw PLAYER_ONLY_EXCEPTION;
                }
                this.handleLeave((EntityPlayerMP) commandSender, contents);
            } else if ("join".equals(subCommand)) {
                if (!(commandSender instanceof EntityPlayerMP)) {
                    throw PLAYER_ONLY_EXCEPTION;
                }
                this.handleJoin((EntityPlayerMP) commandSender, contents);
            } else if ("claim".equals(subCommand)) {
                if (!(commandSender instanceof EntityPlayerMP)) {
                    throw PLAYER_ONLY_EXCEPTION;
                }
                this.handleClaim((EntityPlayerMP) commandSender, contents);
            } else if ("unclaim".equals(subCommand)) {
                if (!(commandSender instanceof EntityPlayerMP)) {
                    throw PLAYER_ONLY_EXCEPTION;
                }
                this.handleUnclaim((EntityPlayerMP) commandSender);
            } else if ("perms".equals(subCommand)) {
                if (!(commandSender instanceof EntityPlayerMP)) {
                    throw PLAYER_ONLY_EXCEPTION;
                }
                this.handlePerms((EntityPlayerMP) commandSender, contents);
            } else if ("invite".equals(subCommand)) {
                if (!(commandSender instanceof EntityPlayerMP)) {
                    throw PLAYER_ONLY_EXCEPTION;
                }
                this.handleInvite((EntityPlayerMP) commandSender, contents);
            } else if ("show".equals(subCommand)) {
                // Not restricted to players: handleShow reads the world from any sender.
                this.handleShow(commandSender, contents);
            } else if ("base".equals(subCommand)) {
                if (!(commandSender instanceof EntityPlayerMP)) {
                    throw PLAYER_ONLY_EXCEPTION;
                }
                this.handleBase((EntityPlayerMP) commandSender, contents);
            } else if ("attack".equals(subCommand)) {
                if (!(commandSender instanceof EntityPlayerMP)) {
                    throw PLAYER_ONLY_EXCEPTION;
                }
                this.handleAttack((EntityPlayerMP) commandSender, contents);
            } else {
                // Whatever is still unmatched here must be "transfer", or the usage error is
                // thrown.
                if (!"transfer".equals(subCommand)) {
                    throw new WrongUsageException(this.func_71518_a(commandSender));
                }
                // Transfer runs for players and for the server console only. Any other sender type
                // falls through silently, without an error.
                if (commandSender instanceof EntityPlayerMP || commandSender instanceof MinecraftServer) {
                    this.handleTransfer(commandSender, contents);
                }
            }
            return;
        }
        throw new WrongUsageException(this.func_71518_a(commandSender));
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }

    /**
     * Creates a faction named by contents[1] with the sender as its only member. Two or three
     * arguments are accepted, and a third one is never read.
     */
    private void handleCreate(EntityPlayerMP commandSender, String[] contents) {
        if (contents.length >= 2 && contents.length <= 3) {
            String possibleFacName = contents[1];
            SavedClaimData savedClaimData = SavedClaimData.get((WorldServer) commandSender.func_130014_f_());
            // A player may belong to only one faction, so anyone already in a faction is refused.
            if (savedClaimData.findPlayersFaction(commandSender) != null) {
                throw new CommandException("You cannot create a faction while you are in one!");
            }
            Set<Faction> factionList = savedClaimData.getFactionList();
            List<String> stringList = factionList.stream().map(this.getUniqueFactionName).collect(Collectors.toList());
            // The comparison ignores case: with "Alpha" registered, "/fca create alpha" is
            // rejected.
            if (stringList.contains(possibleFacName.toLowerCase())) {
                throw new WrongUsageException("Faction already exists!");
            }
            Faction faction = new Faction(possibleFacName);
            // The creator receives every PermissionLevel value, OWNER included. That OWNER flag is
            // what handleLeave and handlePerms later use to protect this player.
            faction.addPlayer(commandSender.func_110124_au(), PermissionLevel.values());
            savedClaimData.registerFaction(faction);
            commandSender.func_145747_a(new ChatComponentText(String.format("Successfully created a faction named: %s!", possibleFacName)));
        } else {
            throw new WrongUsageException("commands.fuldaclaimsapi.faction.create");
        }
    }

    /**
     * Prints a faction's name, its bases with their core positions, and its member names. The
     * sender does not have to be a member.
     */
    private void handleShow(ICommandSender sender, String[] contents) {
        if (contents.length == 2) {
            String possibleFactionName = contents[1];
            SavedClaimData savedClaimData = SavedClaimData.get((WorldServer) sender.func_130014_f_());
            Faction possibleFaction = savedClaimData.findFactionByName(possibleFactionName);
            IClaimAPI api = ClaimsAPI.getInstance();
            if (possibleFaction != null) {
                sender.func_145747_a(new ChatComponentText("Displaying information for Faction: " + possibleFaction.getUniqueName()).func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.BLUE)));
                // Each base is shown as "name - position", and the bases are joined by commas. The
                // bases come from the ClaimsAPI lookup for the sender's world.
                sender.func_145747_a(new ChatComponentText("Has the following bases: " + api.getBasesUnderFaction(possibleFaction, (WorldServer) sender.func_130014_f_()).stream().map(base -> base.getBaseName() + " - " + base.getCorePos().realString()).collect(Collectors.joining(", "))));
                sender.func_145747_a(new ChatComponentText("Has the following members: " + String.join(", ", possibleFaction.getMemberNames())));
            } else {
                throw new CommandException("Couldn't find a Faction under that name!");
            }
        } else {
            throw new WrongUsageException("/fca show [factionName]");
        }
    }

    /**
     * With a known faction name it prints that faction's members; otherwise it prints every
     * faction's lower-cased name. An unknown name therefore falls back to the full list instead of
     * raising an error.
     */
    private void handleList(ICommandSender commandSender, String[] contents, boolean hasArg) {
        SavedClaimData savedClaimData = SavedClaimData.get((WorldServer) commandSender.func_130014_f_());
        // The lookup is deferred so contents[1] is only indexed after hasArg has confirmed it
        // exists. The && short-circuit provides that guard.
        Supplier<Faction> factionByName = () -> savedClaimData.findFactionByName(contents[1]);
        List<String> stringList;
        if (hasArg && factionByName.get() != null) {
            stringList = factionByName.get().getMemberNames();
            if (stringList.isEmpty()) {
                throw new CommandException("There is not a faction under that name!");
            }
        } else {
            Set<Faction> factionList = savedClaimData.getFactionList();
            stringList = factionList.stream().map(this.getUniqueFactionName).collect(Collectors.toList());
            // An empty result is replaced with a single placeholder line, so the output is never
            // blank.
            if (stringList.isEmpty()) {
                stringList.add("There are no factions!");
            }
        }
        commandSender.func_145747_a(new ChatComponentText(CommandBase.func_71527_a(stringList.toArray())));
    }

    /**
     * Claims the chunk the player stands in for the player's faction. Checks run in this order:
     * CLAIM permission, the area being unclaimed, no battle in progress, and adjacency to the
     * faction's existing land. Each failed check throws a message naming the failed condition.
     */
    private void handleClaim(EntityPlayerMP serverPlayer, String[] contents) {
        IClaimAPI iClaimAPI = ClaimsAPI.getInstance();
        boolean doesPlayerHaveClaimCapabilities = iClaimAPI.doesPlayerHavePermsAt(serverPlayer, null, PermissionLevel.CLAIM);
        if (doesPlayerHaveClaimCapabilities) {
            // The player's coordinates are packed into a Vec3 because isAreaClaimable and
            // ChunkPos.toPair both take one.
            Vec3 position = Vec3.func_72443_a(serverPlayer.field_70165_t, serverPlayer.field_70163_u, serverPlayer.field_70161_v);
            if (iClaimAPI.isAreaClaimable(serverPlayer, position)) {
                SavedClaimData savedClaimData = SavedClaimData.get(serverPlayer.func_71121_q());
                // no claiming while any battle is running
                if (savedClaimData.getBattleManager().getBattles().size() > 0) {
                    throw new WrongUsageException("You may not claim a chunk whenever a battle is going on!");
                }
                if (iClaimAPI.innerAreaAdjacentClaimable(savedClaimData, ChunkPos.toPair(position), serverPlayer)) {
                    // A null base name lets claimArea decide which base the chunk belongs to.
                    // handleBase, by contrast, passes its new base's name.
                    iClaimAPI.claimArea(serverPlayer, null);
                    if(Loader.isModLoaded("Dynmap")) {
                        // Reads back the base name that claimArea recorded for this chunk, to find
                        // which faction's Dynmap markers need refreshing.
                        String base = savedClaimData.getClaims().get(ChunkPos.fromAbsolute(serverPlayer.field_70176_ah, serverPlayer.field_70164_aj));
                        ApiListener.updateFaction(savedClaimData.findBaseByName(base).getOwnerFaction());
                    }
                    // Chunk coordinates are the floored world coordinate shifted right by 4. For
                    // example x = -17.5 floors to -18, and -18 >> 4 gives chunk -2.
                    serverPlayer.func_145747_a(new ChatComponentText(String.format("Successfully claimed chunk at ChunkCooordinates[%s, %s], or WorldCoordinates[%s, %s, %s]", MathHelper.func_76128_c(serverPlayer.field_70165_t) >> 4, MathHelper.func_76128_c(serverPlayer.field_70161_v) >> 4, MathHelper.func_76128_c(serverPlayer.field_70165_t), MathHelper.func_76128_c(serverPlayer.field_70163_u), MathHelper.func_76128_c(serverPlayer.field_70161_v))));
                } else {
                    throw new CommandException("You can only claim areas adjacent to other claimed areas!");
                }
            } else {
                throw new CommandException("This area is already claimed!");
            }
        } else {
            throw new CommandException("You do not have permission to claim this area!");
        }
    }

    /**
     * Queues an invite from the inviter's faction to a named player. The invite is keyed by the
     * invited player's UUID and the faction's unique name, which is exactly what handleJoin later
     * matches against.
     */
    private void handleInvite(EntityPlayerMP inviter, String[] contents) {
        Faction playerFaction = ClaimsAPI.getInstance().getPlayerFaction(inviter);
        if (playerFaction != null) {
            // The inviter's permission set is read from the faction's tracked-player map, keyed by
            // UUID.
            Set<PermissionLevel> permissionLevelSet = playerFaction.getTrackedPlayers().get(inviter.func_110124_au());
            if (permissionLevelSet.contains(PermissionLevel.INVITE)) {
                if (contents.length == 2) {
                    String possiblePlayerId = contents[1];
                    // Resolves the typed name to a GameProfile. A null result means the name is
                    // unknown and is reported as PlayerNotFoundException.
                    GameProfile possibleGameProfile = MinecraftServer.func_71276_C().func_152358_ax().func_152655_a(possiblePlayerId);
                    if (possibleGameProfile == null) {
                        throw new PlayerNotFoundException("Player[" + possiblePlayerId + "] could not be found!");
                    }
                    String factionID = playerFaction.getUniqueName();
                    if (possibleGameProfile.getId().equals(inviter.func_110124_au())) {
                        throw new WrongUsageException("You cannot invite yourself to a faction");
                    }
                    SavedClaimData.get(inviter.func_71121_q()).getInviteQueue().add(new Invite(possibleGameProfile.getId(), factionID));
                    SavedClaimData.get(inviter.func_71121_q()).func_76185_a();
                    // Only players in the inviter's world list are notified straight away. Others
                    // still have the invite waiting in the queue.
                    List<EntityPlayerMP> playerMPList = inviter.func_71121_q().field_73010_i;
                    Optional<EntityPlayerMP> optionalPlayer = playerMPList.stream().filter((playerMP) -> playerMP.getPersistentID().equals(possibleGameProfile.getId())).findAny();
                    optionalPlayer.ifPresent((invitedPlayer) -> invitedPlayer.func_145747_a(new ChatComponentText("You have received an Invite from Faction: " + factionID)));
                    inviter.func_145747_a(new ChatComponentText("Successfully invited Player: " + possiblePlayerId));
                } else {
                    throw new WrongUsageException("/fca [invite] [playername]");
                }
            } else {
                throw new CommandException("You do not have permissions to invite a player to your faction!");
            }
        } else {
            throw new CommandException("You need to be in a faction to be able to invite someone!");
        }
    }

    /**
     * Removes the player from their faction. If no members remain afterwards, the faction itself
     * is deleted through ClaimsAPI.
     */
    private void handleLeave(EntityPlayerMP serverPlayer, String[] contents) {
        UUID uuid = serverPlayer.func_110124_au();
        Faction playerFaction = ClaimsAPI.getInstance().getPlayerFaction(serverPlayer);
        if (playerFaction != null) {
            // The player is removed first, which returns their permission set, so the following
            // check can inspect both that set and the remaining members.
            Set<PermissionLevel> permissionLevelSet = playerFaction.removePlayer(uuid);
            if (permissionLevelSet.contains(PermissionLevel.OWNER) && playerFaction.getMembers().size() > 0) {
                // An owner who still has members left is put back with the same permission set
                // before the error is thrown, so the faction is unchanged. Example: an owner with
                // two other members is restored and refused.
                playerFaction.addPlayer(uuid, permissionLevelSet);
                throw new CommandException("You cannot leave your faction behind while there are still members in it!");
            }
            // Empty after removal means the leaver was the last member. A sole owner therefore
            // leaves by dissolving the faction.
            if(playerFaction.getMembers().isEmpty()) {
                ClaimsAPI.getInstance().deleteFaction(playerFaction, serverPlayer.func_71121_q());
            } else {
                playerFaction.getOnlineMembers(serverPlayer.func_71121_q()).forEach((player)-> {
                    player.func_145747_a(new ChatComponentText(serverPlayer.getDisplayName() + " left your Faction!"));
                });
                SavedClaimData.get(serverPlayer.func_71121_q()).func_76185_a();
            }
            serverPlayer.func_145747_a(new ChatComponentText("Successfully left faction: " + playerFaction.getUniqueName()));
        } else {
            throw new CommandException("You cannot leave a faction when you are not in one already!");
        }
    }

    /**
     * The argument count picks the mode. Two arguments print help or permission info, or throw a
     * usage hint for incomplete forms. Three arguments handle "facinfo [name]". Four arguments add
     * or remove a permission. Other words at lengths 2 or 3 do nothing.
     */
    private void handlePerms(EntityPlayerMP mp, String[] contents) {
        if (contents.length == 2) {
            if ("add".equals(contents[1]) || "remove".equals(contents[1])) {
                throw new WrongUsageException("/fca perms add/remove [permission] [player]");
            } else if ("facinfo".equals(contents[1])) {
                throw new WrongUsageException("/fca perms facinfo [facName]");
            } else if ("help".equals(contents[1])) {
                mp.func_145747_a(new ChatComponentText("Displaying Help for /fca perms").func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.BLUE)));
                mp.func_145747_a(new ChatComponentText("   /fca perms add/remove' allows you to add or remove a permission from a player, provided you have the permission in your Faction"));
                mp.func_145747_a(new ChatComponentText("   /fca perms facinfo [facName]' allows you to see what permission you have in that Faction"));
                mp.func_145747_a(new ChatComponentText("   /fca perms info' allows you to see the list of Permissions available and what they do."));
            } else if ("info".equals(contents[1])) {
                mp.func_145747_a(new ChatComponentText("Displaying information on what each Permission does within claimed land:").func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.BLUE)));
                mp.func_145747_a(new ChatComponentText("   Member: Identifies the player as a member of the faction"));
                mp.func_145747_a(new ChatComponentText("   Interact: Allows the player to left and right click blocks, open containers and interact with blocks"));
                mp.func_145747_a(new ChatComponentText("   Place: Allows the player to place blocks"));
                mp.func_145747_a(new ChatComponentText("   Break: Allows the player to break blocks"));
                mp.func_145747_a(new ChatComponentText("   Invite: Allows the player to invite other people"));
                mp.func_145747_a(new ChatComponentText("   Claim: Allows the player, to claim and unclaim chunks, as well as create Bases"));
                mp.func_145747_a(new ChatComponentText("   Manage: Allows the player to manage their own and other player's permissions"));
                mp.func_145747_a(new ChatComponentText("   Owner: Identifies the player as the owner of the faction. The owner is unmanageable and has all permissions by default."));
            }
        } else if(contents.length == 3) {
            if("facinfo".equals(contents[1])) {
                String possibleFacName = contents[2];
                SavedClaimData savedClaimData = SavedClaimData.get(mp.func_71121_q());
                Faction possibleFac = savedClaimData.findFactionByName(possibleFacName);
                if(possibleFac == null) {
                    throw new CommandException("Could not find a faction under that name!");
                }
                // facinfo only answers for factions where the sender has a tracked-player entry.
                if(!possibleFac.getTrackedPlayers().containsKey(mp.func_110124_au())) {
                    throw new CommandException("You do not have any permissions in that faction!");
                }
                mp.func_145747_a(new ChatComponentText("You have the following permissions in the Faction: " + possibleFacName));
                // The enum names are lower-cased and joined by commas, e.g. "member, claim".
                mp.func_145747_a(new ChatComponentText(possibleFac.getTrackedPlayers().get(mp.func_110124_au()).stream().map(Enum::name).map(it -> it.toLowerCase(Locale.ROOT)).collect(Collectors.joining(", "))));
            } else if ("add".equals(contents[1]) || "remove".equals(contents[1])) {
                throw new WrongUsageException("/fca perms add/remove [permission] [player]");
            }
        }  else if (contents.length == 4) {
            if ("add".equals(contents[1]) || "remove".equals(contents[1])) {
                // Upper-casing lets "claim" match PermissionLevel.CLAIM. MEMBER and OWNER are
                // refused before any other check, so nobody can grant or strip them here.
                String possiblePermName = contents[2].toUpperCase(Locale.ROOT);
                if("MEMBER".equals(possiblePermName) || "OWNER".equals(possiblePermName)) {
                    throw new CommandException("You may not modify that permission!");
                }
                IClaimAPI api = ClaimsAPI.getInstance();
                // The MANAGE permission is checked where the sender stands (null), through
                // doesPlayerHavePermsAt.
                if(!api.doesPlayerHavePermsAt(mp, null, PermissionLevel.MANAGE)) {
                    throw new CommandException("You do not have permissions to manage permissions!");
                }
                PermissionLevel level = null;
                try {
                    // valueOf throws IllegalArgumentException for names that are not
                    // PermissionLevel constants. This turns it into a chat-friendly
                    // CommandException.
                    level = PermissionLevel.valueOf(possiblePermName);
                } catch (Exception ex) {
                    throw new CommandException("Invalid permission supplied!");
                }

                String possiblePlayerId = contents[3];
                GameProfile possibleGameProfile = MinecraftServer.func_71276_C().func_152358_ax().func_152655_a(possiblePlayerId);
                if (possibleGameProfile == null) {
                    throw new PlayerNotFoundException("Player[" + possiblePlayerId + "] could not be found!");
                }
                UUID playerToAddUUID = possibleGameProfile.getId();
                Faction faction = api.getPlayerFaction(mp);
                // A target that is not tracked yields null, which the first condition screens out
                // before .contains is called. Any target holding OWNER is protected.
                if (faction.getTrackedPlayers().get(playerToAddUUID) != null && faction.getTrackedPlayers().get(playerToAddUUID).contains(PermissionLevel.OWNER)) {
                    throw new CommandException("You may not manipulate the Owner's Permissions!");
                }
                boolean add = "add".equals(contents[1]);
                if (add) {
                    // Adding requires the target to already be tracked in the sender's faction, so
                    // this command can never recruit outsiders. Removal has no such check.
                    if (!faction.getTrackedPlayers().containsKey(playerToAddUUID)) {
                        throw new CommandException("That player is not a member of your faction!");
                    }
                    faction.addPlayer(playerToAddUUID, level);
                } else {
                    faction.removePlayerPermission(playerToAddUUID, level);
                }
                SavedClaimData.get(mp.func_71121_q()).func_76185_a();
            }
        } else {
            throw new WrongUsageException("/fca perms add/facinfo/help/remove");
        }
    }

    /**
     * Unclaims the chunk under the sender. Missing faction or unclaimed land are reported as red
     * chat messages rather than exceptions, while a permission failure throws.
     */
    private void handleUnclaim(EntityPlayerMP commandSender) {
        SavedClaimData savedClaimData = SavedClaimData.get(commandSender.func_71121_q());
        IClaimAPI api = ClaimsAPI.getInstance();
        Vec3 vec3 = Vec3.func_72443_a(commandSender.field_70165_t, commandSender.field_70163_u, commandSender.field_70161_v);
        ChunkPos pos = ChunkPos.toPair(vec3);
        Faction faction = api.getPlayerFaction(commandSender);
        if (faction == null) {
            commandSender.func_145747_a((new ChatComponentText("You need to be in a faction to be able to unclaim a chunk!")).func_150255_a((new ChatStyle()).func_150238_a(EnumChatFormatting.RED)));
            return;
        }
        // The claims map stores a base name per chunk, and ownership is traced chunk → base →
        // owner faction name → faction.
        String possibleBaseName = savedClaimData.getClaims().get(pos);
        if (possibleBaseName == null) {
            commandSender.func_145747_a((new ChatComponentText("You are trying to unclaim a chunk that is already unclaimed!")).func_150255_a((new ChatStyle()).func_150238_a(EnumChatFormatting.RED)));
            return;
        }
        Base claimHolder = savedClaimData.findBaseByName(possibleBaseName);
        Faction factionHolder = savedClaimData.findFactionByName(claimHolder.getOwnerFaction());

        // Three things must hold: the sender has CLAIM permission, is listed among the faction's
        // members, and the chunk's owning faction is the very same Faction object as the sender's
        // (reference comparison).
        if (api.doesPlayerHavePermsAt(commandSender, null, PermissionLevel.CLAIM) && faction.getMembers().contains(commandSender.func_110124_au()) && factionHolder == faction) {
            savedClaimData.unclaimChunk(pos);
        } else {
            throw new CommandException("You do not have permission to unclaim this chunk!");
        }
    }

    /**
     * Accepts a pending invite to the named faction. Only players without a faction may join, and
     * they join with the MEMBER permission only.
     */
    private void handleJoin(EntityPlayerMP serverPlayer, String[] contents) {
        if (contents.length == 2) {
            SavedClaimData savedClaimData = SavedClaimData.get(serverPlayer.func_71121_q());
            Faction faction = savedClaimData.findPlayersFaction(serverPlayer);
            Invite acceptedInvite = null;
            // Both the typed name and each invite's faction ID are lower-cased, so "/fca join
            // ALPHA" matches an invite from "Alpha".
            String possibleFactionName = contents[1].toLowerCase(Locale.ROOT);
            if (faction == null) {
                for (Invite invite : savedClaimData.getInviteQueue()) {
                    if (invite.getInvitedUUID().equals(serverPlayer.func_110124_au()) && invite.getFactionID().toLowerCase(Locale.ROOT).equals(possibleFactionName)) {
                        // Stops at the first matching invite. The player is added to the faction
                        // and the data is flagged for syncing through shouldDataMapBeSynced.
                        savedClaimData.findFactionByName(invite.getFactionID()).addPlayer(invite.getInvitedUUID(), PermissionLevel.MEMBER);
                        savedClaimData.shouldDataMapBeSynced = true;
                        savedClaimData.func_76185_a();
                        acceptedInvite = invite;
                        serverPlayer.func_145747_a(new ChatComponentText("Successfully joined Faction: " + invite.getFactionID()));
                        break;
                    }
                }
                if (acceptedInvite != null) {
                    // The accepted invite is removed only after the loop has finished, so the
                    // queue is not modified while it is being iterated. Other invites for the same
                    // player stay queued.
                    savedClaimData.getInviteQueue().remove(acceptedInvite);
                } else if(savedClaimData.findFactionByName(possibleFactionName) == null) {
                    throw new CommandException("The faction you're trying to join does not exist!");
                } else {
                    throw new CommandException("The faction you're trying to join has not invited you!");
                }
            } else {
                throw new CommandException("You cannot join a faction while you are already in one!");
            }
        } else {
            throw new WrongUsageException("/fca join [factionname]");
        }
    }

    /**
     * Creates a new base whose core is the player's current chunk. Arguments are colour then name,
     * and every check must pass before anything is claimed.
     */
    private void handleBase(EntityPlayerMP player, String[] contents) {
        if (contents.length == 3) {
            ChunkPos newCore = ChunkPos.toPair(player.field_70165_t, player.field_70161_v);
            String colour = contents[1];
            String newBaseName = contents[2];
            WorldServer worldServer = player.func_71121_q();
            SavedClaimData savedClaimData = SavedClaimData.get(worldServer);
            IClaimAPI claimAPI = ClaimsAPI.getInstance();
            Vec3 vec = Vec3.func_72443_a(player.field_70165_t, player.field_70163_u, player.field_70161_v);
            // The nearest existing base, if there is one, is used below for the minimum-spacing
            // rule.
            Base base = claimAPI.getNearestBase(vec, worldServer);
            if(savedClaimData.findBaseByName(newBaseName) != null) {
                throw new CommandException("A base with that name already exists!");
            }
            if(!claimAPI.doesPlayerHavePermsAt(player, null, PermissionLevel.CLAIM)) {
                throw new CommandException("You do not have permission to create a Base! - Required Permission - CLAIM");
            }
            if(!claimAPI.isAreaClaimable(player, vec)) {
                throw new CommandException("This area is already claimed!");
            }
            // The new core must be at least 14.14 from the nearest base's core, as measured by
            // getDistanceTo. A distance of 10 is rejected, while 15 passes.
            if(base != null && !(base.getCorePos().getDistanceTo(newCore) >= 14.14)) {
                throw new CommandException("You are too close to an existing base!");
            }
            if (savedClaimData.getClaims().get(newCore) == null) {
                Base newBase = new Base(newBaseName, newCore);
                Faction faction = savedClaimData.findPlayersFaction(player);
                if (faction == null) {
                    throw new RuntimeException();
                }
                newBase.setOwnerFaction(faction.getUniqueName());
                // The colour argument is resolved by name through SavedClaimData.getColour. The
                // names suggested for it come from factionColours in func_71516_a.
                newBase.setColour(savedClaimData.getColour(colour));
                // The chunk is claimed under the new base's name before the base is registered
                // with addBase.
                claimAPI.claimArea(player, newBaseName);
                savedClaimData.addBase(newBase);
                if(Loader.isModLoaded("journeymap")) {
                    JMCompatHandler.createWaypoint(player, newBase);
                }
                if(Loader.isModLoaded("Dynmap")) {
                    DynmapCompatHandler.updateFaction(faction.getUniqueName());
                }
                player.func_145747_a(new ChatComponentText("Successfully created a Base with name: " + newBaseName + " at position: " + (int)player.field_70165_t + ", " + (int)player.field_70161_v));
            } else {
                throw new CommandException("You cannot put a base in existing land!");
            }
        } else {
            throw new WrongUsageException("/fca base [colour] [baseName]");
        }
    }
    /**
     * Operator-only reassignment of a base from one named faction to another. The world is the
     * server's for console senders and the sender's own for players.
     */
    private void handleTransfer(ICommandSender commandSender, String[] contents) {
        if (contents.length == 4) {
            boolean isServer = commandSender instanceof MinecraftServer;
            WorldServer world = (WorldServer) (isServer ? MinecraftServer.func_71276_C().func_130014_f_() : commandSender.func_130014_f_());
            if (world == null) {
                throw new RuntimeException("Something went wrong when getting a world!");
            }
            SavedClaimData savedClaimData = SavedClaimData.get(world);
            Base base = savedClaimData.findBaseByName(contents[1]);
            if (base == null) {
                throw new CommandException("There is no base under that name!");
            }
            // Requires permission level 3. The base lookup above runs first, so an unknown base
            // name is reported even to non-operators.
            if (commandSender.func_70003_b(3, "transfer")) {
                Faction ownerFaction = savedClaimData.findFactionByName(contents[2]);
                Faction destinationFaction = savedClaimData.findFactionByName(contents[3]);
                // The named current owner must be the exact Faction object that owns the base, so
                // a wrong "from" name is refused even when the destination exists.
                if (ownerFaction != null && destinationFaction != null && ownerFaction == savedClaimData.findFactionByName(base.getOwnerFaction())) {
                    // Unlike handleBase, which passes a name string, this call passes the Faction
                    // object to setOwnerFaction.
                    base.setOwnerFaction(destinationFaction);
                    savedClaimData.func_76185_a();
                } else {
                    throw new CommandException("Please provide a valid faction name!");
                }
            } else {
                throw new WrongUsageException("You need to be an operator to be able to execute this command!");
            }
        } else {
            throw new WrongUsageException("/fca transfer [baseName] [factionOwner] [newFactionOwner]");
        }
    }

    /**
     * Starts a battle over a named base between the caller's faction and the base's owner. While
     * any battle exists, handleClaim refuses every claim.
     */
    private void handleAttack(EntityPlayerMP player, String[] contents) {
        if(contents.length < 2) {
            throw new WrongUsageException("/fca attack [baseName]");
        }
        String possibleBaseName = contents[1];
        WorldServer world = player.func_71121_q();
        SavedClaimData savedClaimData = SavedClaimData.get(world);
        Base base = savedClaimData.findBaseByName(possibleBaseName);
        Faction attackerFaction = savedClaimData.findPlayersFaction(player);
        if(attackerFaction == null) {
            throw new WrongUsageException("You are not in a faction!");
        }
        // Calling an attack requires MANAGE in the attacker's own faction. This is checked before
        // the base name, so an unauthorised caller never learns whether the base exists.
        if(!attackerFaction.hasPermission(player, PermissionLevel.MANAGE)) {
            throw new WrongUsageException("You do not have permission to call an attack!");
        }
        if(base == null) {
            throw new WrongUsageException("That base name does not exist!");
        }
        Faction defenderFaction = savedClaimData.findFactionByName(base.getOwnerFaction());
        if(defenderFaction.equals(attackerFaction)) {
            throw new WrongUsageException("You cannot attack a Base in your own faction!");
        }
        // After the battle is registered, online members of both sides are told its location.
        savedClaimData.getBattleManager().startBattle(base, attackerFaction, defenderFaction);
        notifyPlayersOfBattle(attackerFaction.getOnlineMembers(world), base);
        notifyPlayersOfBattle(defenderFaction.getOnlineMembers(world), base);
        savedClaimData.func_76185_a();
    }

    /**
     * Sends every given player the same message naming the base and its core position.
     */
    private static void notifyPlayersOfBattle(Set<EntityPlayerMP> members, Base base) {
        FCAUtil.notifyPlayers(members, "A battle is starting in " + base.getBaseName() + " in coordinates: " + base.getCorePos().realString());
    }

    @Override
    public List<String> func_71516_a(ICommandSender commandSender, String[] contents) {
        if(contents.length == 1) {
            return CommandBase.func_71530_a(contents, SUB_COMMANDS.toArray(new String[0]));
        } else if(contents.length == 2) {
            if("list".equals(contents[0])) {
                return CommandBase.func_71530_a(contents, ClaimsAPI.getInstance().getFactionList((WorldServer) commandSender.func_130014_f_()).stream().map(this.getUniqueFactionName).collect(Collectors.toList()).toArray(new String[0]));
            } else if("invite".equals(contents[0])) {
                return CommandBase.func_71530_a(contents, MinecraftServer.func_71276_C().func_152358_ax().func_152654_a());
            } else if("join".equals(contents[0])) {
                return CommandBase.func_71530_a(contents, ClaimsAPI.getInstance().getFactionList((WorldServer) commandSender.func_130014_f_()).stream().map(this.getUniqueFactionName).toArray(String[]::new));
            } else if("base".equalsIgnoreCase(contents[0])) {
                // Only this branch compares ignoring case. It offers the registered colour names
                // for the first argument of "base".
                return CommandBase.func_71530_a(contents, SavedClaimData.get((WorldServer) commandSender.func_130014_f_()).factionColours.stream().map(WrappedColour::getName).toArray(String[]::new));
            } else if("show".equals(contents[0])) {
                return CommandBase.func_71530_a(contents, ClaimsAPI.getInstance().getFactionList((WorldServer) commandSender.func_130014_f_()).stream().map(this.getUniqueFactionName).toArray(String[]::new));
            } else if("perms".equals(contents[0])) {
                return CommandBase.func_71530_a(contents, PERMS_SUB_COMMANDS);
            }
            return null;
        } else if(contents.length == 3) {
            // Checks contents[1] without looking at contents[0]. The permission list leaves out
            // OWNER and MEMBER, matching what handlePerms refuses, and is lower-cased to match its
            // input.
            if("add".equals(contents[1]) || "remove".equals(contents[1])) {
                return CommandBase.func_71530_a(contents, Arrays.stream(PermissionLevel.values()).filter((permLevel) -> permLevel != PermissionLevel.OWNER && permLevel != PermissionLevel.MEMBER).map(Enum::name).map(it -> it.toLowerCase(Locale.ROOT)).toArray(String[]::new));
            } else if("facinfo".equals(contents[1])) {
                return CommandBase.func_71530_a(contents, ClaimsAPI.getInstance().getFactionList((WorldServer) commandSender.func_130014_f_()).stream().map(this.getUniqueFactionName).toArray(String[]::new));
            }
        } else if(contents.length == 4) {
            if("add".equals(contents[1]) || "remove".equals(contents[1])) {
                // The fourth argument of perms add/remove is a player name, so the server's known
                // player names are offered.
                return CommandBase.func_71530_a(contents, MinecraftServer.func_71276_C().func_152358_ax().func_152654_a());
            }
        }
        return null;
    }

    @Override
    public boolean func_82358_a(String[] args, int index) {
        return false;
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}

package cydenex.claimsapi.api;

import cpw.mods.fml.common.Loader;

import cydenex.claimsapi.ClaimsAPI;
import cydenex.claimsapi.api.enums.PermissionLevel;
import cydenex.claimsapi.api.enums.WrappedColour;
import cydenex.claimsapi.dynmap.DynmapCompatHandler;
import cydenex.claimsapi.network.ClaimsPacket;
import cydenex.claimsapi.util.ChunkPos;
import cydenex.claimsapi.util.FCAUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.CommandException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Vec3;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.Constants;

/**
 * Per-world data. Claimed chunks point to bases by base name, and bases point to factions by owner
 * name, so renaming either side breaks those links.
 */
@SuppressWarnings("Duplicates")
public class SavedClaimData extends WorldSavedData
{

    /**
     * Use this String to get access to the NBTTagCompound that was stored in when saving
     */
    public static final String MAP_DATA_STRING = "fuldaclaimsapisaved_data";
    /**
     * A claim is written as "x:z,baseName", and reading keeps only the text after the first comma
     * and before any second one. Base names must therefore not contain a comma.
     */
    public static final String INT_POS_SEPARATOR = ",";
    /**
     * The list of claims
     * Stored coordinates, then the base name as specified
     */
    public static final String CLAIMS_MAP_KEY = "fuldaclaimsapidata_map_claims_key";
    /**
     * List of factions
     */
    public static final String FACTION_LIST_KEY = "fuldaclaimsapitrue_faction_list";
    /**
     * List of bases
     */
    private static final String BASE_LIST_KEY = "fuldaclaimsapibase_faction_list_key";
    /**
     * Invite queue
     */
    private static final String INVITE_LIST_KEY = "fuldaclaimsapiinvite_faction_list";
    /**
     * Main battle manager
     */
    private static final String BATTLE_MANAGER_KEY = "fuldaclaimsapibattle_manager";
    /**
     * Determines colour prefixing in command
     */
    private static final String COLOUR_KEY = "fuldaclaimsapicolour_manager";
    /**
     * Stored under colour key
     */
    private static final String COLOUR_NAME_KEY = "fuldaclaimsapicolour_name";
    /**
     * Stored under colour key
     */
    private static final String COLOUR_NUMBER_KEY = "fuldaclaimsapicolour_number";
    /**
     * The base list
     */
    private final Set<Base> baseList = new HashSet<>();
    /**
     * The collection of factions
     */
    private final Set<Faction> factionList = new HashSet<>();
    /**
     * The invite queue for waiting players to deal with/reject
     */
    private final Set<Invite> inviteQueue = new HashSet<>();
    /**
     * The manager for all battles
     */
    private final BattleManager battleManager = new BattleManager();
    /**
     * Determines what colours there are in the claims api
     */
    public final Set<WrappedColour> factionColours = new HashSet<>();
    /**
     * Claimed chunks mapped to the name of the base owning them
     */
    private final Map<ChunkPos, String> dataMap = new HashMap<>();
    /**
     * Whether the next markDirty should send the data to all online players
     */
    public boolean shouldDataMapBeSynced = false;

    public SavedClaimData(String id)
    {
        super(id);
    }

    /**
     * Get the SavedClaimData from the given World instance o the server-side. This method should <b>ONLY</b> be called on the server side.
     *
     * @param worldServer The WorldServer instance provided for the given OVERWORLD
     * @return The SavedClaimData contained in said world
     */
    public static SavedClaimData get(WorldServer worldServer)
    {
        return (SavedClaimData) worldServer.func_72943_a(SavedClaimData.class, MAP_DATA_STRING);
    }

    @Override
    public void func_76185_a()
    {
        // The superclass call runs first. When the sync flag is set, the full data is serialized
        // again for each player in each world and sent to that player.
        super.func_76185_a();
        if (this.shouldDataMapBeSynced)
        {
            //For every single world possible
            for (final WorldServer worldServer : MinecraftServer.func_71276_C().field_71305_c)
            {
                for (final EntityPlayerMP playerMP : FCAUtil.getPlayerList(worldServer))
                {
                    ClaimsPacket packet = new ClaimsPacket();
                    NBTTagCompound tagCompound = new NBTTagCompound();
                    this.func_76187_b(tagCompound);
                    packet.setNBT(tagCompound);
                    ClaimsAPI.CHANNEL.sendTo(packet, playerMP);
                }
            }
            // The flag is cleared only after sending, so later calls send nothing until something
            // sets it again.
            this.shouldDataMapBeSynced = false;
        }
    }

    /**
     * Clearing first stops a repeated read from merging with old state.
     */
    @Override
    public void func_76184_a(NBTTagCompound compoundTag)
    {
        //Clear
        this.dataMap.clear();
        this.factionList.clear();
        this.baseList.clear();
        this.inviteQueue.clear();
        this.factionColours.clear();

        //First, the faction list
        NBTTagList factionList = compoundTag.func_150295_c(FACTION_LIST_KEY, Constants.NBT.TAG_COMPOUND);
        for (int i = 0; i < factionList.func_74745_c(); i++)
        {
            NBTTagCompound compound = factionList.func_150305_b(i);
            this.factionList.add(Faction.readFromNBT(compound));
        }

        //Then, the claims
        NBTTagList claimsTagList = compoundTag.func_150295_c(CLAIMS_MAP_KEY, Constants.NBT.TAG_COMPOUND);

        for (int i = 0; i < claimsTagList.func_74745_c(); i++)
        {
            // Each claim is stored under "entry" plus its list index, so the index used when
            // writing must equal the list position. An empty string aborts loading with an
            // exception.
            String storedString = claimsTagList.func_150305_b(i).func_74779_i("entry" + i);
            if (storedString.equals(""))
            {
                throw new RuntimeException("Sizes are wrong yeet");
            }
            // For example, "12:-4,home" gives the position parts "12" and "-4" and the base name
            // "home".
            String[] pairEntry = storedString.split(INT_POS_SEPARATOR);

            String[] intPosString = pairEntry[0].split(":");

            ChunkPos chunkPos = ChunkPos.fromAbsolute(Integer.parseInt(intPosString[0]), Integer.parseInt(intPosString[1]));
            this.dataMap.put(chunkPos, pairEntry[1]);
        }

        //Then, the invites
        NBTTagList inviteList = compoundTag.func_150295_c(INVITE_LIST_KEY, Constants.NBT.TAG_COMPOUND);
        for (int i = 0; i < inviteList.func_74745_c(); i++)
        {
            this.inviteQueue.add(Invite.readFromNbt(inviteList.func_150305_b(i)));
        }

        //Then, the base list
        NBTTagList baseList = compoundTag.func_150295_c(BASE_LIST_KEY, Constants.NBT.TAG_COMPOUND);
        for (int i = 0; i < baseList.func_74745_c(); i++)
        {
            // Bases are read after factions and claims and are given this instance.
            this.baseList.add(Base.readNbt(baseList.func_150305_b(i), this));
        }
        for (Base base : this.baseList)
        {
            System.out.println(base.getBaseName() + " " + base.getCorePos());
        }

        //Finally, the colour list
        NBTTagList colourList = compoundTag.func_150295_c(COLOUR_KEY, Constants.NBT.TAG_COMPOUND);
        for (int i = 0; i < colourList.func_74745_c(); i++)
        {
            NBTTagCompound compound = colourList.func_150305_b(i);
            this.factionColours.add(new WrappedColour(compound.func_74779_i(COLOUR_NAME_KEY), compound.func_74762_e(COLOUR_NUMBER_KEY)));
        }
        for (Faction f : this.factionList)
        {
            ClaimsAPI.getLogger().info("Registered " + f.toString());
        }

        // The battle manager is read last because it takes the already loaded faction set.
        this.battleManager.readFromNBT(this.factionList, compoundTag.func_150295_c(BATTLE_MANAGER_KEY, Constants.NBT.TAG_COMPOUND));

        ClaimsAPI.getLogger().info("ClaimsDataMap has the following specs: " + this.dataMap.size() + " entries");
        ClaimsAPI.getLogger().info("There are " + this.baseList.size() + " bases as of now");
    }

    @Override
    public void func_76187_b(NBTTagCompound compoundTag)
    {
        //Save the faction list
        NBTTagList trueFactionList = new NBTTagList();
        for (Faction factionToSave : this.factionList)
        {
            trueFactionList.func_74742_a(factionToSave.writeToNBT(new NBTTagCompound()));
        }

        //Save the tags from the base list
        NBTTagList baseList = new NBTTagList();
        for (Base base : this.baseList)
        {
            baseList.func_74742_a(base.writeToNBT(new NBTTagCompound()));
        }
        //The list to write out the invite queue
        NBTTagList inviteList = new NBTTagList();
        for (Invite invite : this.inviteQueue)
        {
            inviteList.func_74742_a(invite.writeToNbt(new NBTTagCompound()));
        }

        //We've got to write our colours out
        NBTTagList wrappedColours = new NBTTagList();
        for (WrappedColour colour : this.factionColours)
        {
            NBTTagCompound compound = new NBTTagCompound();
            compound.func_74778_a(COLOUR_NAME_KEY, colour.getName());
            compound.func_74768_a(COLOUR_NUMBER_KEY, colour.getColour());
            wrappedColours.func_74742_a(compound);
        }

        //Save the claims
        NBTTagList claimsMap = new NBTTagList();

        // A snapshot list gives indexed access, and the index becomes part of each entry key.
        int dataMapSize = this.dataMap.size();
        List<Map.Entry<ChunkPos, String>> dataMapClaimList = new ArrayList<>(this.dataMap.entrySet());

        //Each entry is stored as x:z,baseName
        for (int i = 0; i < dataMapSize; i++)
        {
            Map.Entry<ChunkPos, String> entry = dataMapClaimList.get(i);
            ChunkPos pos = entry.getKey();
            String intPosString = pos.getX() + ":" + pos.getZ();
            String finalString = intPosString + INT_POS_SEPARATOR + entry.getValue();
            NBTTagCompound tagCompound = new NBTTagCompound();
            tagCompound.func_74778_a("entry" + i, finalString);
            claimsMap.func_74742_a(tagCompound);
        }

        compoundTag.func_74782_a(FACTION_LIST_KEY, trueFactionList);
        compoundTag.func_74782_a(BASE_LIST_KEY, baseList);
        compoundTag.func_74782_a(INVITE_LIST_KEY, inviteList);
        compoundTag.func_74782_a(CLAIMS_MAP_KEY, claimsMap);
        compoundTag.func_74782_a(BATTLE_MANAGER_KEY, this.battleManager.writeToNBT());
        compoundTag.func_74782_a(COLOUR_KEY, wrappedColours);
    }

    /**
     * This method handles dealing with claiming chunks
     *
     * @param position The position Vec3 that we are using as a base to get our chunks
     * @param base     The unique base name that we are claiming for
     */
    public void claimChunk(Vec3 position, String base)
    {
        // put overwrites any earlier claim on the same chunk. The sync flag is set before the
        // override runs, because that is when the flag is checked.
        this.dataMap.put(ChunkPos.toPair(position), base);
        //So that other players who aren't in the range have the data
        this.shouldDataMapBeSynced = true;
        //Marks the data for saving and sends the sync
        this.func_76185_a();
    }

    /**
     * Unclaims a chunk
     *
     * @param chunkPos ChunkPos instance to remove out from here
     */
    public void unclaimChunk(ChunkPos chunkPos)
    {
        // An unclaimed chunk only logs a warning and triggers neither a save nor a sync.
        if (this.dataMap.get(chunkPos) != null)
        {
            String removedBase = this.dataMap.remove(chunkPos);
            boolean isLastClaimOfBase = true;

            //The base is removed once no other chunk is claimed for it
            for (String baseClaims : this.dataMap.values())
            {
                if (baseClaims.equals(removedBase))
                {
                    isLastClaimOfBase = false;
                    break;
                }
            }

            Base base = this.findBaseByName(removedBase);
            if (isLastClaimOfBase)
            {
                // HashSet allows null, so removing a base that was not found simply does nothing.
                this.baseList.remove(base);
            }

            this.shouldDataMapBeSynced = true;
            this.func_76185_a();
            //Update the factions!!!
            if (Loader.isModLoaded("Dynmap") && base != null)
            {
                DynmapCompatHandler.updateFaction(base.getOwnerFaction());
            }
            return;
        }

        ClaimsAPI.getLogger().warn(String.format("Attempted to unclaim chunk ChunkPos[%s] when it was not claimed previously.", chunkPos.toString()));
    }

    /**
     * Use this to add a new faction. Make sure that the unique name doesn't interfere witih others
     *
     * @param f The given faction to add to this world's saved data
     */
    public void registerFaction(Faction f)
    {
        // The sync flag is not set here, so the data is marked for saving but is not sent to
        // players.
        this.factionList.add(f);
        this.func_76185_a();
    }

    /**
     * Obtains the specified colour from the string given, but will NOT append the prefixer at all
     *
     * @param name The name to look up its number
     */
    public int getColour(String name)
    {
        for (WrappedColour colour : this.factionColours)
        {
            if (name.equalsIgnoreCase(colour.getName()))
            {
                return colour.getColour();
            }
        }

        // When no colour name matches, including when no colours are registered, a
        // CommandException is thrown so that a command caller can report it.
        throw new CommandException("The given name does not match any registered colours!");
    }

    /**
     * Deletes a faction
     *
     * @param f The faction to delete
     */
    public void deleteFaction(Faction f)
    {
        this.factionList.remove(f);

        //Create a cache to remove chunkpos entries
        List<ChunkPos> cacheToRemove = new ArrayList<>();

        for (Map.Entry<ChunkPos, String> entry : this.dataMap.entrySet())
        {
            // Claims must be matched while the faction's bases are still in baseList, because
            // findBaseByName cannot resolve them once the bases are removed below. A claim naming no
            // known base is left alone.
            Base base = this.findBaseByName(entry.getValue());
            if (base != null && f.getUniqueName().equals(base.getOwnerFaction()))
            {
                cacheToRemove.add(entry.getKey());
            }
        }

        for (ChunkPos pair : cacheToRemove)
        {
            this.dataMap.remove(pair);
        }

        // Bases are also collected before removal, to avoid changing the set during iteration.
        List<Base> removedBases = new ArrayList<>();
        for (Base base : this.baseList)
        {
            if (base.getOwnerFaction().toLowerCase(Locale.ROOT).equals(f.getUniqueName().toLowerCase(Locale.ROOT)))
            {
                removedBases.add(base);
            }
        }

        for (Base base : removedBases)
        {
            this.baseList.remove(base);
        }

        this.shouldDataMapBeSynced = true;
        this.func_76185_a();
        //Update the factions!!!
        if (Loader.isModLoaded("Dynmap"))
        {
            DynmapCompatHandler.reloadEverything();
        }
    }

    /**
     * Adds a new base to this one.
     *
     * @param base The base to add
     */
    public void addBase(Base base)
    {
        this.baseList.add(base);
        this.shouldDataMapBeSynced = true;
        this.func_76185_a();
    }

    /**
     * Updates the colour of the area zone
     *
     * @param baseName The base name to be used as identification
     * @param colour   The colour to use, as a hex number or the name of a registered colour
     */
    public void updateColour(String baseName, String colour)
    {
        int colourNumber;
        try
        {
            // The colour is tried as hex first: "FF0000" parses to 16711680. Text that is not hex
            // falls back to registered colour names.
            colourNumber = Integer.parseInt(colour, 16);
        }
        catch (Exception e) //If we run into an exception when trying to parse the colour, use another method
        {
            colourNumber = this.getColour(colour);
        }
        Base base = this.findBaseByName(baseName);
        // The base is removed before the change and re-added after it, so the set entry is located
        // while the base still has its old state.
        this.baseList.remove(base);
        base.setColour(colourNumber);
        this.baseList.add(base);
        this.shouldDataMapBeSynced = true;
        //Update the factions!!!
        if (Loader.isModLoaded("Dynmap"))
        {
            DynmapCompatHandler.updateFaction(base.getOwnerFaction());
        }
        this.func_76185_a();
    }

    /**
     * Only the base is removed. Claims that still name it stay in the claims map.
     */
    public void deleteBase(Base base)
    {
        this.baseList.remove(base);
        this.shouldDataMapBeSynced = true;
        this.func_76185_a();
    }

    public Set<Faction> getFactionList()
    {
        // This returns the live set. Changes made through it set neither the save mark nor the
        // sync flag.
        return this.factionList;
    }

    /**
     * Returns the base list.
     */
    public Set<Base> getBaseList()
    {
        return this.baseList;
    }

    /**
     * Returns the claims map
     */
    public Map<ChunkPos, String> getClaims()
    {
        // This returns the live map. Edits made through it are not sent to players until something
        // sets the sync flag.
        return this.dataMap;
    }

    public Set<Invite> getInviteQueue()
    {
        return this.inviteQueue;
    }

    /**
     * THIS METHOD DOES NOT CREATE A NEW FACTION. It should be done when called
     *
     * @param serverPlayer The server player to be found out
     * @return The faction in which the player is a member, or null if there is none.
     */
    @Nullable
    public Faction findPlayersFaction(EntityPlayerMP serverPlayer)
    {
        UUID playerUniqueID = serverPlayer.func_110124_au();

        for (Faction f : this.factionList)
        {
            for (UUID uuid : f.getTrackedPlayers().keySet())
            {
                boolean uuidMatches = uuid.equals(playerUniqueID);
                // The && short-circuits, so get only runs for a matching UUID and never returns
                // null here. The first matching faction in set order wins.
                boolean isMember = uuidMatches && f.getTrackedPlayers().get(playerUniqueID).contains(PermissionLevel.MEMBER);

                if (isMember)
                {
                    return f;
                }
            }
        }

        return null;
    }

    @Nullable
    public Base findBaseByName(String uniqueBaseName)
    {
        // Lowercasing with Locale.ROOT keeps the match independent of the server locale. The first
        // match in set order is returned.
        uniqueBaseName = uniqueBaseName.toLowerCase(Locale.ROOT);

        for (Base base : this.baseList)
        {
            if (base.getBaseName().toLowerCase(Locale.ROOT).equals(uniqueBaseName))
            {
                return base;
            }
        }

        return null;
    }

    /**
     * Finds a faction by name
     *
     * @param uniqueName The unique name fo query
     */
    @Nullable
    public Faction findFactionByName(String uniqueName)
    {
        // This lookup ignores case, while Faction.equals compares names exactly.
        uniqueName = uniqueName.toLowerCase(Locale.ROOT);
        for (Faction f : this.factionList)
        {
            String toMatch = f.getUniqueName().toLowerCase(Locale.ROOT);
            if (toMatch.equals(uniqueName))
            {
                return f;
            }
        }

        return null;
    }

    /**
     * @return The BattleManager to be used to get active ongoing battles
     */
    public BattleManager getBattleManager()
    {
        return this.battleManager;
    }
}

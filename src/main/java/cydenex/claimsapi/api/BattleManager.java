package cydenex.claimsapi.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Keeps the ongoing battles of a world. A battle is kept by its base's name and its two factions.
 */
public class BattleManager
{
    private static final String BASE_KEY = "fuldaclaimsapibattle_base";
    private static final String ATTACKER_KEY = "fuldaclaimsapibattle_attacker";
    private static final String DEFENDER_KEY = "fuldaclaimsapibattle_defender";

    private final List<Battle> battles = new ArrayList<>();

    public void startBattle(Base base, Faction attacker, Faction defender)
    {
        this.battles.add(new Battle(base.getBaseName(), attacker, defender));
    }

    /**
     * @return The ongoing battles
     */
    public List<Battle> getBattles()
    {
        return this.battles;
    }

    public NBTTagList writeToNBT()
    {
        NBTTagList list = new NBTTagList();
        for (Battle battle : this.battles)
        {
            NBTTagCompound compound = new NBTTagCompound();
            compound.func_74778_a(BASE_KEY, battle.baseName);
            compound.func_74778_a(ATTACKER_KEY, battle.attacker.getUniqueName());
            compound.func_74778_a(DEFENDER_KEY, battle.defender.getUniqueName());
            list.func_74742_a(compound);
        }
        return list;
    }

    /**
     * Replaces the battles with those in the list, their factions found by name in the given set. A
     * battle whose faction is no longer in the set is dropped.
     */
    public void readFromNBT(Set<Faction> factions, NBTTagList list)
    {
        this.battles.clear();
        for (int i = 0; i < list.func_74745_c(); i++)
        {
            NBTTagCompound compound = list.func_150305_b(i);
            Faction attacker = findFaction(factions, compound.func_74779_i(ATTACKER_KEY));
            Faction defender = findFaction(factions, compound.func_74779_i(DEFENDER_KEY));
            if (attacker != null && defender != null)
            {
                this.battles.add(new Battle(compound.func_74779_i(BASE_KEY), attacker, defender));
            }
        }
    }

    private static Faction findFaction(Set<Faction> factions, String uniqueName)
    {
        for (Faction faction : factions)
        {
            if (faction.getUniqueName().equals(uniqueName))
            {
                return faction;
            }
        }
        return null;
    }

    /**
     * A battle over a base between an attacking and a defending faction.
     */
    public static class Battle
    {
        private final String baseName;
        private final Faction attacker;
        private final Faction defender;

        Battle(String baseName, Faction attacker, Faction defender)
        {
            this.baseName = baseName;
            this.attacker = attacker;
            this.defender = defender;
        }
    }
}

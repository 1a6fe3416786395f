/*
 * Static helpers for building collections that tolerate null, building a map through a callback,
 * and sending chat text to players. The add and remove helpers change and return the collection
 * they are given when it is not null, so callers can assign the result back.
 */
package cydenex.claimsapi.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.WorldServer;

public class FCAUtil {

	/**
	 * A null list becomes a new ArrayList. A list that is passed in must support addAll, so a list
	 * returned by list() would throw UnsupportedOperationException.
	 */
	public static <T> List<T> addToList(@Nullable List<T> list, T... object) {
		if(list == null)
			list = new ArrayList<T>();
		list.addAll(Arrays.asList(object));
		return list;
	}

	public static <T> Set<T> addOrMakeSet(@Nullable Set<T> set, T... toSet) {
		if(set == null)
			set = new HashSet<T>();
		set.addAll(Arrays.asList(toSet));
		return set;
	}

	/**
	 * With a null set there is nothing to remove, so a new empty set is returned.
	 */
	public static <T> Set<T> removeOrMakeSet(@Nullable Set<T> set, T object) {
		if(set == null) {
			return new HashSet<>();
		}
		set.remove(object);
		return set;
	}

	public static <T> T make(Supplier<T> supplier) {
		return supplier.get();
	}

	/**
	 * The callback gets a fresh HashMap, and whatever it returns is the result, even a different
	 * map.
	 */
	public static <T, K> Map<T, K> makeMap(Function<Map<T, K>, Map<T, K>> mapFunction) {
		Map<T, K> map = new HashMap<>();
		return mapFunction.apply(map);
	}
	
	public static List<EntityPlayerMP> getPlayerList(WorldServer worldServer) {
		// Returns the world's own player list, so changes made through it affect the world.
		return worldServer.field_73010_i;
	}
	
	public static <T> List<T> list(T... members) {
		// The result has a fixed size and is backed by the argument array.
		return Arrays.asList(members);
	}
	
	public static void notifyPlayers(Set<EntityPlayerMP> players, String text) {
		// Every player in the set gets the same text as a chat message.
		for(EntityPlayerMP player : players)
			player.func_145747_a(new ChatComponentText(text));
	}
	
}

package org.dynmap.jetty.util;

import java.util.ArrayDeque;

/** Stand-in for the queue that Dynmap ships: the JDK's ArrayDeque does the work. */
public class ArrayQueue<E> extends ArrayDeque<E> {
}

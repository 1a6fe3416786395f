package org.dynmap.markers;

/** Stand-in for Dynmap's marker icon; none is drawn here. */
public interface MarkerIcon {
}

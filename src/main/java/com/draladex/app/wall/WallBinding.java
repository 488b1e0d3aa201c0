package com.draladex.app.wall;

/**
 * The variable the wall layout (wall.xml, WallBindingImpl) is bound with; the layout reads nothing from it.
 */
public class WallBinding {
}

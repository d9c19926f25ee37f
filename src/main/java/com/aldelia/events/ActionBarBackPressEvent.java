/*
 * Empty marker type; an instance carries no data beyond its class.
 */
package com.aldelia.events;

public class ActionBarBackPressEvent {}

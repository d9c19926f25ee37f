package com.aldelia.database.models;

/**
 * Open Graph story payload. It only names the parameter of FacebookController's unused
 * publishComment(GraphStory); nothing builds one yet.
 */
public class GraphStory {
}

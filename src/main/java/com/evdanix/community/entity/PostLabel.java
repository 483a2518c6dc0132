package com.evdanix.community.entity;

/**
 * A picture's label in a post's text (the "<img…>" mark standing for a chosen picture): the post
 * editor treats it as one piece.
 */
public class PostLabel {
    private final String label;

    public PostLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

/*
 * Wraps the text of one post.
 */
package com.belnonor.cricketapp.models;

public class RecyclerPostItem {
    private String postContent;
    public RecyclerPostItem(String content) {
        // Goes through the setter, so construction and later updates store the content the same
        // way.
        setPostContent(content);
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

}

package com.evdanix.cet.listening.study.data.helper;

import com.evdanix.cet.entity.ListenArticle;

import java.util.List;

/**
 * Finds articles in the paper's article list (in the list's order).
 */
public class ListenArticleSorter {

    /**
     * Position of the article with this id, or -1 when the list does not hold it.
     */
    public int indexOf(List<ListenArticle> articles, long articleId) {
        if (articles == null) {
            return -1;
        }
        for (int i = 0; i < articles.size(); i++) {
            ListenArticle article = articles.get(i);
            if (article != null && article.getId() == articleId) {
                return i;
            }
        }
        return -1;
    }
}

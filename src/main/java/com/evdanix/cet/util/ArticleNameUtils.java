/*
 * Builds the display label for a listening article on the listen home page. indexToLetter turns
 * the article's type number into a letter. getArticleName uses that letter and the article's
 * progress counters to choose one of two string-resource formats: one with the sentence count and
 * one with only the letter and name.
 */
package com.evdanix.cet.util;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.ListenArticle;

/**
 * 用座听力文章名称工具类
 *
 */
public class ArticleNameUtils {

    /**
     * 根据索引获取一个对应字母(1~26 -> A~Z，按 26 取余，余 0 为 Z)
     */
    public static String indexToLetter(int index) {
        // Wraps the index into 1..26, so 27 becomes 1 and 26 stays 26 (its remainder 0 is reset to
        // 26).
        int tmp = index % 26;
        if(tmp == 0) {
            tmp = 26;
        }
        // Adding 'A' and then subtracting 1 makes 1 give 'A' and 26 give 'Z'.
        tmp += (int) 'A';
        return String.valueOf((char)(tmp - 1));
    }

    public static String getArticleName(ListenArticle article) {
        String articleName = "";
        int studySentenceNo = article.getStudySentenceNo();
        int sentenceNum = article.getSentenceNum();
        int studyTitleNo = article.getStudyTitleNo();
        int titleNum = article.getTitleNum();
        // With no sentence studied yet, the counter format is always used, so the label shows 0 of
        // sentenceNum.
        if(studySentenceNo == 0) {
            articleName = AppContext.getContext().getString(R.string.listen_index_article_name_format,
                    indexToLetter(article.getType()), article.getName(), studySentenceNo, sentenceNum);
        } else {
            // When titleStatus is 1, completion is judged by titles (studyTitleNo equals
            // titleNum); otherwise it is judged by sentences (studySentenceNo at least
            // sentenceNum). A finished article gets the short format without counters.
            if(article.getTitleStatus() == 1 && studyTitleNo == titleNum) {
                articleName = AppContext.getContext().getString(R.string.listen_index_article_name_format2,
                        indexToLetter(article.getType()), article.getName());
            } else if(article.getTitleStatus() != 1 && studySentenceNo >= sentenceNum){
                articleName = AppContext.getContext().getString(R.string.listen_index_article_name_format2,
                        indexToLetter(article.getType()), article.getName());
            } else {
                articleName = AppContext.getContext().getString(R.string.listen_index_article_name_format,
                        indexToLetter(article.getType()), article.getName(), studySentenceNo, sentenceNum);
            }
        }
        return articleName;
    }
}

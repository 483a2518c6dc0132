/*
 * Reads word-learning data through DatabaseProvider: words, mission groups, word properties,
 * examples and synonyms come from the word database, and per-user word state comes from the user
 * database. buildMissionLearn assembles one mission's words in groups. buildTestPapers picks state
 * rows by scope and wraps each one in a one-word MissionTestPaper. The fill methods later enrich
 * the first entry of such an answer list and append up to three random distractor words.
 * queryWords passes its result through deliverWords, which a subclass can override to change the
 * thread. Most methods swallow DbException and return whatever was built before the failure.
 */
package com.evdanix.cet.common.user;

import android.database.Cursor;

import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.entity.Bianxi;
import com.evdanix.cet.entity.BianxiDetail;
import com.evdanix.cet.entity.Example;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordMissionHigh;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.entity.WordProp;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.Words;
import com.evdanix.cet.entity.WordsBianxiRel;
import com.evdanix.cet.entity.WordsExampleRel;
import com.evdanix.cet.entity.WordsObject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class WordLearnRepository {
    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    private static WordLearnRepository instance;

    public static WordLearnRepository getInstance() {
        if (instance == null) {
            instance = new WordLearnRepository();
        }
        return instance;
    }

    /**
     * Picks the highword_mission table when ishigh is set and word_mission otherwise. The result
     * takes its chapter id from upid and its mission id from classifyid. For each distinct group
     * id, in ascending order, it loads that group's rows and looks up each word. For example, rows
     * for group 1 with three words and group 2 with two words give two WordGroupLearn entries
     * holding 3 and 2 WordLearn objects.
     */
    public WordMissionLearn buildMissionLearn(boolean ishigh, int chapterId, int upid, int classifyid) {
        Log.e("time", System.currentTimeMillis() + "");
        List<WordMissionLearn.WordGroupLearn> groupLearns = new ArrayList<>();
        List<WordMission> missionList = new ArrayList<>();
        List<WordMissionHigh> missionHigh = new ArrayList<>();
        WordMissionLearn wordMissionLearn = new WordMissionLearn();
        wordMissionLearn.setChapterId(upid);
        wordMissionLearn.setMissionId(classifyid);
        Cursor cursor;
        try {
            if (ishigh) {
                // The upid and classifyid values are ints concatenated into SQL. The ascending
                // group_id order fixes the order of the groups in the result.
                cursor = DatabaseProvider.getWordDb().execQuery("select DISTINCT group_id FROM highword_mission where chapter_id = " + upid + " and mission_id = " + classifyid + " order by group_id asc");
                while (cursor.moveToNext()) {
                    WordMissionLearn.WordGroupLearn wordGroupLearn = wordMissionLearn.new WordGroupLearn();
                    int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
                    // Runs a separate query for each group, filtered on the same chapter and
                    // mission plus the current group id, so a group costs one query plus one word
                    // lookup per row.
                    missionHigh = DatabaseProvider.getWordDb().findAll(Selector.from(WordMissionHigh.class)
                            .where("chapter_id", "=", upid)
                            .and("mission_id", "=", classifyid)
                            .and("group_id", "=", groupId));
                    List<WordMissionLearn.WordLearn> wordLearns = new ArrayList<>();
                    for (WordMissionHigh wordMission : missionHigh) {
                        // If no Words row matches, the WordLearn is still added. It then carries
                        // only ids and the index, with no name, explanation or pronunciation.
                        Words words = DatabaseProvider.getWordDb().findFirst(Selector.from(Words.class).where("id", "=", wordMission.getWord_id()));
                        WordMissionLearn.WordLearn wordLearn = wordMissionLearn.new WordLearn();
                        wordLearn.setGroupId(groupId);
                        wordLearn.setMissionId(classifyid);
                        wordLearn.setChapterId(upid);
                        wordLearn.setWordId(wordMission.getWord_id());
                        wordLearn.setWordIndex(wordMission.getWord_index());
                        if (words != null) {
                            // A null word text becomes an empty string, so the name set here is
                            // never null.
                            wordLearn.setWordName(words.getWord() == null ? "" : words.getWord());
                            wordLearn.setExplain(words.getExplain());
                            wordLearn.setPron(words.getPron());
                        }
                        wordLearns.add(wordLearn);
                    }
                    wordGroupLearn.setGroupId(groupId);
                    // The group index is the group id itself, not the group's position. Ids 3 and
                    // 7 give indexes 3 and 7, not 0 and 1.
                    wordGroupLearn.setGroupIndex(groupId);
                    wordGroupLearn.setWordList(wordLearns);
                    groupLearns.add(wordGroupLearn);
                }
            } else {
                // Same steps as the high branch, but it reads word_mission rows as WordMission
                // entities.
                cursor = DatabaseProvider.getWordDb().execQuery("select DISTINCT group_id FROM word_mission where chapter_id = " + upid + " and mission_id = " + classifyid + " order by group_id asc");
                while (cursor.moveToNext()) {
                    WordMissionLearn.WordGroupLearn wordGroupLearn = wordMissionLearn.new WordGroupLearn();
                    int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
                    missionList = DatabaseProvider.getWordDb().findAll(Selector.from(WordMission.class)
                            .where("chapter_id", "=", upid)
                            .and("mission_id", "=", classifyid)
                            .and("group_id", "=", groupId));
                    List<WordMissionLearn.WordLearn> wordLearns = new ArrayList<>();
                    for (WordMission wordMission : missionList) {
                        Words words = DatabaseProvider.getWordDb().findFirst(Selector.from(Words.class).where("id", "=", wordMission.getWord_id()));
                        WordMissionLearn.WordLearn wordLearn = wordMissionLearn.new WordLearn();
                        wordLearn.setGroupId(groupId);
                        wordLearn.setMissionId(classifyid);
                        wordLearn.setChapterId(upid);
                        wordLearn.setWordId(wordMission.getWord_id());
                        wordLearn.setWordIndex(wordMission.getWord_index());
                        if (words != null) {
                            wordLearn.setWordName(words.getWord() == null ? "" : words.getWord());
                            wordLearn.setPron(words.getPron());
                            wordLearn.setExplain(words.getExplain());
                        }
                        wordLearns.add(wordLearn);
                    }
                    wordGroupLearn.setGroupId(groupId);
                    wordGroupLearn.setGroupIndex(groupId);
                    wordGroupLearn.setWordList(wordLearns);
                    groupLearns.add(wordGroupLearn);
                }
            }
            // The group list is set only after every query succeeds. After a DbException, the
            // returned object has its chapter and mission ids but no group list from this method.
            wordMissionLearn.setGroupList(groupLearns);
        } catch (DbException e) {
        }
        // This log and the one at the start bracket the build, so the difference between the two
        // timestamps is its duration.
        Log.e("time", System.currentTimeMillis() + "");
        return wordMissionLearn;
    }

    /**
     * Loads every WordsObject row. If a DbException occurs, the callback still gets one call, with
     * an empty list.
     */
    public void queryWords(Callback2<List<WordsObject>> cb2) {
        try {
            List<WordsObject> list = DatabaseProvider.getWordDb().findAll(WordsObject.class);
            deliverWords(cb2, list);
        } catch (DbException e) {
            e.printStackTrace();
            deliverWords(cb2, new ArrayList<WordsObject>());
        }
    }

    /**
     * Hook between loading and the callback. The async subclass overrides it to move the call onto
     * the UI thread.
     */
    public void deliverWords(Callback2<List<WordsObject>> cb2, List<WordsObject> list) {
        cb2.accept(list);
    }

    /**
     * A null list gives an empty array. Otherwise ids are copied in list order, so objects with
     * ids 5 and 9 give {5, 9}.
     */
    public int[] toIdArray(List<WordsObject> wordsObjectList) {
        int[] index;
        if (wordsObjectList == null)
            return new int[0];
        index = new int[wordsObjectList.size()];
        int i = 0;
        for (WordsObject wordsObject : wordsObjectList) {
            index[i] = wordsObject.getId();
            i++;
        }
        return index;
    }

    /**
     * Builds four meaning options for a multiple-choice question. Slots 0 to 2 come from up to
     * three random other words: each holds that word's WordProp speech plus translation, or a
     * fixed Chinese text when it has no WordProp. Slot 3 always holds the tested word's own
     * meaning. For word id 7, three other rows fill slots 0 to 2 and word 7 fills slot 3. If fewer
     * than three other words exist, the unfilled middle slots stay null.
     */
    public WordMissionLearn.WordLearn loadWordDetails(WordMissionLearn.WordLearn wordLearn) {
        String[] options = new String[4];
        WordProp wordProp;
        try {
            // random() with limit 3 draws a new set of other words on each call, so the options
            // change between calls.
            Cursor cursorOption = DatabaseProvider.getWordDb().execQuery("select * FROM words where id!=" + wordLearn.getWordId() + " order by random() limit 3");
            int index = 0;
            while (cursorOption.moveToNext()) {
                // Reads the random row's id column and uses it to look up that word's WordProp.
                wordProp = DatabaseProvider.getWordDb().findFirst(Selector.from(WordProp.class).where("wordid", "=", cursorOption.getInt(cursorOption.getColumnIndex("id"))));
                if (wordProp != null) {
                    options[index] = wordProp.getSpeech() + wordProp.getTranslate();
                } else {
                    options[index] = "普通用词，侧重指具体的命令。";
                }
                index++;
            }
            wordProp = DatabaseProvider.getWordDb().findFirst(Selector.from(WordProp.class).where("wordid", "=", wordLearn.getWordId()));
            if (wordProp != null) {
                // The correct answer always goes in the last slot.
                options[options.length - 1] = wordProp.getSpeech() + wordProp.getTranslate();
            } else {
                if (wordLearn != null)
                    options[options.length - 1] = wordLearn.getExplain();
            }
            wordLearn.setOptions(options);

            //例句
            List<WordsExampleRel> exampleRelList = DatabaseProvider.getWordDb().findAll(Selector.from(WordsExampleRel.class).where("wordid", "=", wordLearn.getWordId()));
            String exampleText = "";
            if (exampleRelList != null) {
                for (WordsExampleRel exampleRel : exampleRelList) {
                    // Compares interrelate_id with the example id converted to a string.
                    List<Example> exampleList = DatabaseProvider.getWordDb().findAll(Selector.from(Example.class).where("interrelate_id", "=", String.valueOf(exampleRel.getExampleid())));
                    if (exampleList != null && exampleList.size() > 0) {
                        for (Example example : exampleList) {
                            if (example != null) {
                                // Each example adds a newline, the English sentence, a newline and
                                // the context. Two examples give "\nE1\nC1\nE2\nC2", so the text
                                // begins with a newline.
                                exampleText = exampleText + "\n" + example.getEnglish() + "\n" + example.getContext();
                            }
                        }
                    }
                }
            }
            wordLearn.setExample(exampleText);

            //近义词
            String bianxi = "";
            // Only the first Bianxi row for the word is used. Its id then selects the relation
            // rows that point to BianxiDetail entries.
            Bianxi bianxiIndex = DatabaseProvider.getWordDb().findFirst(Selector.from(Bianxi.class).where("wordid", "=", wordLearn.getWordId()));
            List<WordsBianxiRel> bianxiList = null;
            if (bianxiIndex != null) {
                bianxiList = DatabaseProvider.getWordDb().findAll(Selector.from(WordsBianxiRel.class).where("bianxiid", "=", bianxiIndex.getId()));
            }
            if (bianxiList != null) {
                for (WordsBianxiRel bianxiRel : bianxiList) {
                    BianxiDetail bianxiDetail = DatabaseProvider.getWordDb().findFirst(Selector.from(BianxiDetail.class).where("id", "=", bianxiRel.getDetailid()));
                    if (bianxiDetail != null) {
                        // Each synonym is followed by a space, so "big" and "large" give "big
                        // large ".
                        bianxi += bianxiDetail.getWord() + " ";
                    }
                }
            }
            wordLearn.setSynonym(bianxi);

        } catch (DbException e) {
        }
        // The same object that was passed in is returned. After a DbException, it keeps whatever
        // fields were set before the failure.
        return wordLearn;
    }

    /**
     * Chooses state rows from the user database for this sku and user according to the scope.
     * testType is passed on only for the wrongword scope. value is used only by the intelligent
     * scope, where it must match review_state. Any other scope, or no matching rows, gives an
     * empty list.
     */
    public List<MissionTestPaper> buildTestPapers(int skuId, int userId, TestPaperEnum.TestType testType, TestPaperEnum.TestScope testScope, int value) {
        List<MissionTestPaper> missionTestPapers = new ArrayList<>();
        List<WordStateTable> papersList = new ArrayList<>();
        List<Integer> newWordIdsList = new ArrayList<>();
        List<WordStateTable> wordStatesList = new ArrayList<>();

        try {
            if (testScope.equals(TestPaperEnum.TestScope.newword)) {  //本轮新词测验
                papersList = DatabaseProvider.getUserDb().findAll(Selector.from(WordStateTable.class)
                        .where("skuid", "=", skuId)
                        .and("userid", "=", userId)
                        .and("isnew", "=", 1));
            } else if (testScope.equals(TestPaperEnum.TestScope.wrongword)) { //错词测验
                papersList = DatabaseProvider.getUserDb().findAll(Selector.from(WordStateTable.class)
                        .where("skuid", "=", skuId)
                        .and("userid", "=", userId)
                        .and("iswrong", "=", 1));
            } else if (testScope.equals(TestPaperEnum.TestScope.intelligent)) { //智能复习
                // In the intelligent scope, new words at this review state come first.
                papersList = DatabaseProvider.getUserDb().findAll(Selector.from(WordStateTable.class)
                        .where("skuid", "=", skuId)
                        .and("userid", "=", userId)
                        .and("review_state", "=", value)
                        .and("isnew", "=", 1));

                // Wrong words that are not new, at the same review state.
                List<WordStateTable> wrongWords = DatabaseProvider.getUserDb().findAll(Selector.from(WordStateTable.class)
                        .where("skuid", "=", skuId)
                        .and("userid", "=", userId)
                        .and("review_state", "=", value)
                        .and("iswrong", "=", 1)
                        .and("isnew", "!=", 1));

                // Non-wrong words that are not new, at the same review state.
                List<WordStateTable> rightWords = DatabaseProvider.getUserDb().findAll(Selector.from(WordStateTable.class)
                        .where("skuid", "=", skuId)
                        .and("userid", "=", userId)
                        .and("review_state", "=", value)
                        .and("iswrong", "!=", 1)
                        .and("isnew", "!=", 1));

                // The final order is new words, then right words, then wrong words. The order of
                // appending decides the order of the papers.
                papersList.addAll(rightWords);
                papersList.addAll(wrongWords);
            }

            // A null or empty selection skips paper creation, and the empty list built at the
            // start is returned.
            if (papersList != null && papersList.size() > 0) {
                if (testScope.equals(TestPaperEnum.TestScope.newword)) {
                    // Passes skuId as the first argument, which createPapers names userId.
                    missionTestPapers = createPapers(skuId, papersList);
                } else if (testScope.equals(TestPaperEnum.TestScope.wrongword)) {
                    missionTestPapers = createPapersByType(skuId, papersList, testType);
                } else if (testScope.equals(TestPaperEnum.TestScope.intelligent)) {
                    missionTestPapers = createReviewPapers(skuId, papersList);
                }
            }

        } catch (DbException e) {
        }

        return missionTestPapers;
    }

    /**
     * Turns each state row into one paper, with a one-element answer list holding the word id and
     * its new, wrong and review flags. Word text is not loaded here; one of the fill methods adds
     * it later. Three rows give three papers.
     */
    public List<MissionTestPaper> createPapers(int userId, List<WordStateTable> papersList) {
        Log.e("time", System.currentTimeMillis() + "");
        List<MissionTestPaper> missionTestPapers = new ArrayList<>();
        for (WordStateTable wordStateTable : papersList) {
            List<WordMissionLearn.WordLearn> wordLearns = new ArrayList<>();
            MissionTestPaper missionTestPaper = new MissionTestPaper();
            WordMissionLearn wordMissionLearn = new WordMissionLearn();
            WordMissionLearn.WordLearn wordLearn = wordMissionLearn.new WordLearn();
            wordLearn.setWordId(wordStateTable.getWordid());
            wordLearn.setIsNew(wordStateTable.getIsnew());
            wordLearn.setIsWrong(wordStateTable.getIswrong());
            wordLearn.setReviewState(wordStateTable.getReview_state());
            wordLearns.add(wordLearn);
            missionTestPaper.setAnswer(wordLearns);
            missionTestPapers.add(missionTestPaper);
        }
        Log.e("time", System.currentTimeMillis() + "");
        return missionTestPapers;
    }

    /**
     * Requires a non-empty list, because get(0) would throw on an empty one. Fills the first entry
     * with the word, its pronunciation, explanation, examples and synonyms, and marks it as the
     * subject. It then appends up to three random other words that carry only a name and an id.
     * The same list is changed and returned, so [w7] becomes [w7, d1, d2, d3].
     */
    public List<WordMissionLearn.WordLearn> fillWordAndDistractors(List<WordMissionLearn.WordLearn> wordLearns) {
        Log.e("time2", System.currentTimeMillis() + "");
        List<WordMissionLearn.WordLearn> options = new ArrayList<>();
        try {
            // The distractors exclude the tested word's id, but their order is random. Callers
            // find the subject through the isSubject flag or its position at index 0.
            Cursor cursor = DatabaseProvider.getWordDb().execQuery("select * FROM words where id!=" + wordLearns.get(0).getWordId() + " order by random() limit 3");
            while (cursor.moveToNext()) {
                WordMissionLearn wordMissionLearn = new WordMissionLearn();
                WordMissionLearn.WordLearn distractor = wordMissionLearn.new WordLearn();
                distractor.setWordName(cursor.getString(cursor.getColumnIndex("word")));
                distractor.setWordId(cursor.getInt(cursor.getColumnIndex("id")));
                options.add(distractor);
            }
            Words word = DatabaseProvider.getWordDb().findFirst(Selector.from(Words.class).where("id", "=", wordLearns.get(0).getWordId()));
            if (word != null) {
                wordLearns.get(0).setWordName(word.getWord());
                wordLearns.get(0).setWordId(wordLearns.get(0).getWordId());
                wordLearns.get(0).setPron(word.getPron());
                // Only the tested word is marked as the subject. Distractors keep the default
                // flag.
                wordLearns.get(0).setIsSubject(true);
                wordLearns.get(0).setExplain(word.getExplain());
            }
            //例句
            List<WordsExampleRel> exampleRelList = DatabaseProvider.getWordDb().findAll(Selector.from(WordsExampleRel.class).where("wordid", "=", wordLearns.get(0).getWordId()));
            String exampleText = "";
            if (exampleRelList != null) {
                for (WordsExampleRel exampleRel : exampleRelList) {
                    // Unlike loadWordDetails, this passes the example id without converting it to
                    // a string.
                    List<Example> exampleList = DatabaseProvider.getWordDb().findAll(Selector.from(Example.class).where("interrelate_id", "=", exampleRel.getExampleid()));
                    if (exampleList != null && exampleList.size() > 0) {
                        for (Example example : exampleList) {
                            if (example != null) {
                                exampleText = exampleText + "\n" + example.getEnglish() + "\n" + example.getContext();
                            }
                        }
                    }
                }
            }
            wordLearns.get(0).setExample(exampleText);

            //近义词
            String bianxi = "";
            Bianxi bianxiIndex = DatabaseProvider.getWordDb().findFirst(Selector.from(Bianxi.class).where("wordid", "=", wordLearns.get(0).getWordId()));
            List<WordsBianxiRel> bianxiList = null;
            if (bianxiIndex != null) {
                bianxiList = DatabaseProvider.getWordDb().findAll(Selector.from(WordsBianxiRel.class).where("bianxiid", "=", bianxiIndex.getId()));
            }
            if (bianxiList != null) {
                for (WordsBianxiRel bianxiRel : bianxiList) {
                    BianxiDetail bianxiDetail = DatabaseProvider.getWordDb().findFirst(Selector.from(BianxiDetail.class).where("id", "=", bianxiRel.getDetailid()));
                    if (bianxiDetail != null) {
                        bianxi += bianxiDetail.getWord() + " ";
                    }
                }
            }
            // Synonyms use the same first-Bianxi lookup and the same space-separated format as
            // loadWordDetails.
            wordLearns.get(0).setSynonym(bianxi);

        } catch (DbException e) {
        }
        // The distractors are appended outside the try block. Any that were read before a
        // DbException are still added after the subject.
        wordLearns.addAll(options);
        Log.e("time2", System.currentTimeMillis() + "");
        return wordLearns;
    }

    /**
     * Builds the same one-word papers as createPapers. The testType argument is not read in the
     * body.
     */
    public List<MissionTestPaper> createPapersByType(int skuId, List<WordStateTable> papersList, TestPaperEnum.TestType testType) {
        List<MissionTestPaper> missionTestPapers = new ArrayList<>();
        for (WordStateTable wordStateTable : papersList) {
            List<WordMissionLearn.WordLearn> wordLearns = new ArrayList<>();
            MissionTestPaper missionTestPaper = new MissionTestPaper();
            WordMissionLearn wordMissionLearn = new WordMissionLearn();
            WordMissionLearn.WordLearn wordLearn = wordMissionLearn.new WordLearn();
            wordLearn.setWordId(wordStateTable.getWordid());
            wordLearn.setIsNew(wordStateTable.getIsnew());
            wordLearn.setIsWrong(wordStateTable.getIswrong());
            wordLearn.setReviewState(wordStateTable.getReview_state());
            wordLearns.add(wordLearn);
            missionTestPaper.setAnswer(wordLearns);
            missionTestPapers.add(missionTestPaper);
        }
        return missionTestPapers;
    }

    /**
     * Like fillWordAndDistractors, except that the subject also gets the WordProp speech plus
     * translation as its Chinese-English explanation. Each distractor also carries its explain
     * column and, when present, its own WordProp text. No synonyms are loaded. The subject's id is
     * reset from the Words row it was found by.
     */
    public List<WordMissionLearn.WordLearn> fillWordWithExplain(List<WordMissionLearn.WordLearn> wordLearns) {
        List<WordMissionLearn.WordLearn> options = new ArrayList<>();
        WordProp wordProp;
        try {
            Words word = DatabaseProvider.getWordDb().findFirst(Selector.from(Words.class).where("id", "=", wordLearns.get(0).getWordId()));
            wordProp = DatabaseProvider.getWordDb().findFirst(Selector.from(WordProp.class).where("wordid", "=", wordLearns.get(0).getWordId()));
            if (word != null) {
                wordLearns.get(0).setWordName(word.getWord());
                wordLearns.get(0).setWordId(word.getId());
                wordLearns.get(0).setPron(word.getPron());
                wordLearns.get(0).setIsSubject(true);
                wordLearns.get(0).setExplain(word.getExplain());
                // The example is cleared first and overwritten after the example queries. If one
                // of them fails, the subject keeps the empty text.
                wordLearns.get(0).setExample("");
                if (wordProp != null) {
                    wordLearns.get(0).setEn_ch_explain(wordProp.getSpeech() + wordProp.getTranslate());
                }
            }

            // Excludes the subject's id. When the Words row was found, that id has just been
            // reassigned from it.
            Cursor cursor = DatabaseProvider.getWordDb().execQuery("select * FROM words where id!=" + wordLearns.get(0).getWordId() + "  order by random() limit 3");
            while (cursor.moveToNext()) {
                WordProp extraWordProp = DatabaseProvider.getWordDb().findFirst(Selector.from(WordProp.class).where("wordid", "=", cursor.getInt(cursor.getColumnIndex("id"))));
                WordMissionLearn wordMissionLearn = new WordMissionLearn();
                WordMissionLearn.WordLearn distractor = wordMissionLearn.new WordLearn();
                distractor.setWordName(cursor.getString(cursor.getColumnIndex("word")));
                distractor.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
                if (extraWordProp != null) {
                    distractor.setEn_ch_explain(extraWordProp.getSpeech() + extraWordProp.getTranslate());
                }
                distractor.setWordId(cursor.getInt(cursor.getColumnIndex("id")));
                options.add(distractor);
            }
            //例句
            List<WordsExampleRel> exampleRelList = DatabaseProvider.getWordDb().findAll(Selector.from(WordsExampleRel.class).where("wordid", "=", wordLearns.get(0).getWordId()));
            String exampleText = "";
            if (exampleRelList != null) {
                for (WordsExampleRel exampleRel : exampleRelList) {
                    List<Example> exampleList = DatabaseProvider.getWordDb().findAll(Selector.from(Example.class).where("interrelate_id", "=", exampleRel.getExampleid()));
                    if (exampleList != null && exampleList.size() > 0) {
                        for (Example example : exampleList) {
                            if (example != null) {
                                exampleText = exampleText + "\n" + example.getEnglish() + "\n" + example.getContext();
                            }
                        }
                    }
                }
            }
            wordLearns.get(0).setExample(exampleText);
        } catch (DbException e) {
        }
        // As in fillWordAndDistractors, distractors read before a failure are still appended.
        wordLearns.addAll(options);
        return wordLearns;
    }

    /**
     * Builds the same one-word papers as createPapers, for the intelligent review scope, keeping
     * the order set in buildTestPapers.
     */
    public List<MissionTestPaper> createReviewPapers(int skuId, List<WordStateTable> papersList) {
        List<MissionTestPaper> missionTestPapers = new ArrayList<>();
        for (WordStateTable wordStateTable : papersList) {
            List<WordMissionLearn.WordLearn> wordLearns = new ArrayList<>();
            MissionTestPaper missionTestPaper = new MissionTestPaper();
            WordMissionLearn wordMissionLearn = new WordMissionLearn();
            WordMissionLearn.WordLearn wordLearn = wordMissionLearn.new WordLearn();
            wordLearn.setWordId(wordStateTable.getWordid());
            wordLearn.setIsNew(wordStateTable.getIsnew());
            wordLearn.setIsWrong(wordStateTable.getIswrong());
            wordLearn.setReviewState(wordStateTable.getReview_state());
            wordLearns.add(wordLearn);
            missionTestPaper.setAnswer(wordLearns);
            missionTestPapers.add(missionTestPaper);
        }
        return missionTestPapers;
    }

    /**
     * Does the same work as fillWordWithExplain, but appends the distractors inside the try block.
     * After a DbException, the list is returned with its original entries only and no distractors.
     * The time value is read only for the log line.
     */
    public List<WordMissionLearn.WordLearn> fillWordDetails(List<WordMissionLearn.WordLearn> wordLearns) {
        long time = System.currentTimeMillis();
        Log.e("time", time + "");
        List<WordMissionLearn.WordLearn> options = new ArrayList<>();
        WordProp wordProp;
        try {
            Words word = DatabaseProvider.getWordDb().findFirst(Selector.from(Words.class).where("id", "=", wordLearns.get(0).getWordId()));
            wordProp = DatabaseProvider.getWordDb().findFirst(Selector.from(WordProp.class).where("wordid", "=", wordLearns.get(0).getWordId()));
            if (word != null) {
                wordLearns.get(0).setWordName(word.getWord());
                wordLearns.get(0).setWordId(word.getId());
                wordLearns.get(0).setPron(word.getPron());
                wordLearns.get(0).setIsSubject(true);
                wordLearns.get(0).setExplain(word.getExplain());
                wordLearns.get(0).setExample("");
                if (wordProp != null) {
                    wordLearns.get(0).setEn_ch_explain(wordProp.getSpeech() + wordProp.getTranslate());
                }
            }

            Cursor cursor = DatabaseProvider.getWordDb().execQuery("select * FROM words where id!=" + wordLearns.get(0).getWordId() + "  order by random() limit 3");
            while (cursor.moveToNext()) {
                WordProp extraWordProp = DatabaseProvider.getWordDb().findFirst(Selector.from(WordProp.class).where("wordid", "=", cursor.getInt(cursor.getColumnIndex("id"))));
                WordMissionLearn wordMissionLearn = new WordMissionLearn();
                WordMissionLearn.WordLearn distractor = wordMissionLearn.new WordLearn();
                distractor.setWordName(cursor.getString(cursor.getColumnIndex("word")));
                distractor.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
                if (extraWordProp != null) {
                    distractor.setEn_ch_explain(extraWordProp.getSpeech() + extraWordProp.getTranslate());
                }
                distractor.setWordId(cursor.getInt(cursor.getColumnIndex("id")));
                options.add(distractor);
            }
            //例句
            List<WordsExampleRel> exampleRelList = DatabaseProvider.getWordDb().findAll(Selector.from(WordsExampleRel.class).where("wordid", "=", wordLearns.get(0).getWordId()));
            String exampleText = "";
            if (exampleRelList != null) {
                for (WordsExampleRel exampleRel : exampleRelList) {
                    List<Example> exampleList = DatabaseProvider.getWordDb().findAll(Selector.from(Example.class).where("interrelate_id", "=", exampleRel.getExampleid()));
                    if (exampleList != null && exampleList.size() > 0) {
                        for (Example example : exampleList) {
                            if (example != null) {
                                exampleText = exampleText + "\n" + example.getEnglish() + "\n" + example.getContext();
                            }
                        }
                    }
                }
            }
            wordLearns.get(0).setExample(exampleText);
            // The list grows only when every query succeeds, so on success the result is the
            // subject followed by up to three distractors.
            wordLearns.addAll(options);
        } catch (DbException e) {
        }
        return wordLearns;
    }

}

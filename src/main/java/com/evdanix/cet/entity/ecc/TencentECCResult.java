/*
 * Object tree for an essay-correction reply. The top level holds a task id, a request id and a
 * DataBean. The DataBean holds an overall score, a comment, a category breakdown (ScoreCatBean)
 * and per-sentence comments. Each SentenceCommentsBean links one sentence, with its paragraph and
 * sentence ids, to a list of suggestions carrying strings, types and error positions. There are no
 * annotations, so a mapper that binds by field name, as Gson does by default, needs JSON keys
 * spelled exactly like the capitalised fields. Primitive numeric fields read as 0 when absent.
 */
package com.evdanix.cet.entity.ecc;

import java.util.List;

public class TencentECCResult {

    /**
     * The capitalised names act as the binding keys. If Data were renamed to data, a field-name
     * mapper would no longer fill it from a key spelled Data, even though the getter and setter
     * already expose it as data.
     */
    private DataBean Data;
    /**
     * TaskId and RequestId are plain strings stored as received; this class neither parses nor
     * validates them.
     */
    private String TaskId;
    private String RequestId;

    /**
     * Returns null when the reply had no Data object, so a chain such as getData().getScore()
     * needs a null check first.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    /**
     * Declared static, so it can be created without an enclosing TencentECCResult instance, as
     * reflection-based mappers need. Every nested bean below is static for the same reason.
     */
    public static class DataBean {

        /**
         * Primitive double, so a missing score reads as 0.0 and cannot be told apart from a real
         * zero, unlike the nullable Integer scores of the RateEssay classes.
         */
        private double Score;
        private ScoreCatBean ScoreCat;
        private String Comment;
        /**
         * One entry per commented sentence. It is null, not empty, when the key is missing, so
         * check for null before iterating.
         */
        private List<SentenceCommentsBean> SentenceComments;

        public double getScore() {
            return Score;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }

        public ScoreCatBean getScoreCat() {
            return ScoreCat;
        }

        public void setScoreCat(ScoreCatBean ScoreCat) {
            this.ScoreCat = ScoreCat;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public List<SentenceCommentsBean> getSentenceComments() {
            return SentenceComments;
        }

        public void setSentenceComments(List<SentenceCommentsBean> SentenceComments) {
            this.SentenceComments = SentenceComments;
        }

        /**
         * Score breakdown with its own Score and Percentage plus four category objects. Each
         * category is a separate class with the same three fields: Score, Percentage and Name.
         */
        public static class ScoreCatBean {

            private double Score;
            /**
             * Percentage is a long, so a fractional value cannot be kept. A mapper such as Gson
             * rejects a value like 85.5 for a long field with a syntax error rather than
             * truncating it.
             */
            private long Percentage;
            private ContentBean Content;
            private StructureBean Structure;
            private WordsBean Words;
            private SentencesBean Sentences;

            public double getScore() {
                return Score;
            }

            public void setScore(double Score) {
                this.Score = Score;
            }

            public long getPercentage() {
                return Percentage;
            }

            public void setPercentage(long Percentage) {
                this.Percentage = Percentage;
            }

            public ContentBean getContent() {
                return Content;
            }

            public void setContent(ContentBean Content) {
                this.Content = Content;
            }

            public StructureBean getStructure() {
                return Structure;
            }

            public void setStructure(StructureBean Structure) {
                this.Structure = Structure;
            }

            public WordsBean getWords() {
                return Words;
            }

            public void setWords(WordsBean Words) {
                this.Words = Words;
            }

            public SentencesBean getSentences() {
                return Sentences;
            }

            public void setSentences(SentencesBean Sentences) {
                this.Sentences = Sentences;
            }

            /**
             * ContentBean, StructureBean, WordsBean and SentencesBean have identical fields and
             * accessors but are unrelated types. A change to one shape must be repeated in the
             * other three, and code cannot handle the four through one common type.
             */
            public static class ContentBean {

                private double Score;
                private long Percentage;
                /**
                 * Category label kept as sent; this class neither sets it from anything else nor
                 * checks it.
                 */
                private String Name;

                public double getScore() {
                    return Score;
                }

                public void setScore(double Score) {
                    this.Score = Score;
                }

                public long getPercentage() {
                    return Percentage;
                }

                public void setPercentage(long Percentage) {
                    this.Percentage = Percentage;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }
            }

            /**
             * Same three-field shape as ContentBean; only the type differs, so values cannot be
             * assigned across the two.
             */
            public static class StructureBean {

                private double Score;
                private long Percentage;
                private String Name;

                public double getScore() {
                    return Score;
                }

                public void setScore(double Score) {
                    this.Score = Score;
                }

                public long getPercentage() {
                    return Percentage;
                }

                public void setPercentage(long Percentage) {
                    this.Percentage = Percentage;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }
            }

            /**
             * Same shape again. A missing Score or Percentage reads as 0, exactly as in the other
             * three categories.
             */
            public static class WordsBean {

                private double Score;
                private long Percentage;
                private String Name;

                public double getScore() {
                    return Score;
                }

                public void setScore(double Score) {
                    this.Score = Score;
                }

                public long getPercentage() {
                    return Percentage;
                }

                public void setPercentage(long Percentage) {
                    this.Percentage = Percentage;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }
            }

            /**
             * Fourth copy of the category shape; keep it in step with the other three when fields
             * change.
             */
            public static class SentencesBean {

                private double Score;
                private long Percentage;
                private String Name;

                public double getScore() {
                    return Score;
                }

                public void setScore(double Score) {
                    this.Score = Score;
                }

                public long getPercentage() {
                    return Percentage;
                }

                public void setPercentage(long Percentage) {
                    this.Percentage = Percentage;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }
            }
        }

        /**
         * Ties one located sentence to its suggestions. Sentence and Suggestions are filled
         * independently, so either one can be null while the other is present.
         */
        public static class SentenceCommentsBean {

            private SentenceBean Sentence;
            private List<SuggestionsBean> Suggestions;

            public SentenceBean getSentence() {
                return Sentence;
            }

            public void setSentence(SentenceBean Sentence) {
                this.Sentence = Sentence;
            }

            public List<SuggestionsBean> getSuggestions() {
                return Suggestions;
            }

            public void setSuggestions(List<SuggestionsBean> Suggestions) {
                this.Suggestions = Suggestions;
            }

            /**
             * Holds the sentence text plus two long ids. A missing ParaID or SentenceID defaults
             * to 0, so an absent id cannot be told apart from id 0.
             */
            public static class SentenceBean {

                private String Sentence;
                private long ParaID;
                private long SentenceID;

                public String getSentence() {
                    return Sentence;
                }

                public void setSentence(String Sentence) {
                    this.Sentence = Sentence;
                }

                public long getParaID() {
                    return ParaID;
                }

                public void setParaID(long ParaID) {
                    this.ParaID = ParaID;
                }

                public long getSentenceID() {
                    return SentenceID;
                }

                public void setSentenceID(long SentenceID) {
                    this.SentenceID = SentenceID;
                }
            }

            /**
             * One suggestion made up of five string fields and two lists, none checked against the
             * others. Type and ErrorType are free-form strings, so no fixed set of values is
             * enforced here.
             */
            public static class SuggestionsBean {

                private String Origin;
                private String Replace;
                private String Message;
                private String Type;
                private String ErrorType;
                /**
                 * A list of boxed Integers, so elements may be null if the reply holds nulls. This
                 * class fixes neither the length nor the order of the list.
                 */
                private List<Integer> ErrorPosition;
                /**
                 * Each element wraps its own integer list. Nothing here relates the
                 * ErrorCoordinate entries to the ErrorPosition entries or requires the two lists
                 * to be the same length.
                 */
                private List<ErrorCoordinateBean> ErrorCoordinate;

                public String getType() {
                    return Type;
                }

                public void setType(String Type) {
                    this.Type = Type;
                }

                public String getErrorType() {
                    return ErrorType;
                }

                public void setErrorType(String ErrorType) {
                    this.ErrorType = ErrorType;
                }


                public String getOrigin() {
                    return Origin;
                }

                public void setOrigin(String Origin) {
                    this.Origin = Origin;
                }

                public String getReplace() {
                    return Replace;
                }

                public void setReplace(String Replace) {
                    this.Replace = Replace;
                }

                public String getMessage() {
                    return Message;
                }

                public void setMessage(String Message) {
                    this.Message = Message;
                }

                /**
                 * Returns the stored list itself, not a copy, or null when the key was absent.
                 */
                public List<Integer> getErrorPosition() {
                    return ErrorPosition;
                }

                public void setErrorPosition(List<Integer> ErrorPosition) {
                    this.ErrorPosition = ErrorPosition;
                }

                public List<ErrorCoordinateBean> getErrorCoordinate() {
                    return ErrorCoordinate;
                }

                public void setErrorCoordinate(List<ErrorCoordinateBean> ErrorCoordinate) {
                    this.ErrorCoordinate = ErrorCoordinate;
                }

                /**
                 * Wrapper for a single Coordinate list whose length is not constrained here. Check
                 * its size before indexing, because get(3) on a two-element list throws
                 * IndexOutOfBoundsException.
                 */
                public static class ErrorCoordinateBean {
                    private List<Integer> Coordinate;

                    public List<Integer> getCoordinate() {
                        return Coordinate;
                    }

                    public void setCoordinate(List<Integer> Coordinate) {
                        this.Coordinate = Coordinate;
                    }
                }
            }
        }
    }
}

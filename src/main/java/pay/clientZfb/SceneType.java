package pay.clientZfb;

/**
 * Scenes a purchase starts from, as reported to the goods pages.
 */
public class SceneType {
    public enum Scene {
        homePage("index"), video("video"), bbs("bbs"), goodsList("goodslist"), startPage("startpage"), other("other");

        public final String type;

        Scene(String type) {
            this.type = type;
        }
    }
}

/*
 * Plain holder of five register-statistics fields, filled through setters and read through
 * getters; toString prints all five for logging, with the strings in single quotes and null ones
 * printed as null.
 */
package duia.duiaapp.login.core.model;

/**
 * Where a login or registration came from, kept for the register statistics.
 */
public class TongjiParamsEntity {
    /**
     * Stays 0 until setSku is called, as int fields start at zero.
     */
    private int sku;
    private String scene;
    private String position;
    private String chatId;
    private String optionIds;

    public int getSku() { return sku; }
    public void setSku(int sku) { this.sku = sku; }
    public String getScene() { return scene; }
    public void setScene(String scene) { this.scene = scene; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getChatId() { return chatId; }
    public void setChatId(String chatId) { this.chatId = chatId; }
    public String getOptionIds() { return optionIds; }
    public void setOptionIds(String optionIds) { this.optionIds = optionIds; }

    @Override
    public String toString() {
        return "TongjiParamsEntity{sku=" + sku + ", scene='" + scene + "', position='" + position
                + "', chatId='" + chatId + "', optionIds='" + optionIds + "'}";
    }
}

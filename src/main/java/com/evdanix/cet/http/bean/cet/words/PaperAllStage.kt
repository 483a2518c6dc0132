/*
 * Holds five stage question lists read from JSON; a stage missing from the JSON stays null.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

open class PaperAllStage {
    @SerializedName("firstStage")
    var firstStage: PaperStage? = null

    /**
     * Private setter, so outside code cannot assign it; Gson still fills it by reflection.
     */
    @SerializedName("secondStage")
    var secondStage: PaperStage? = null
        private set

    @SerializedName("thirdStage")
    var thirdStage: PaperStage? = null
        private set

    @SerializedName("fourthStage")
    var fourthStage: PaperStage? = null
        private set

    @SerializedName("fifthStage")
    var fifthStage: PaperStage? = null
        private set

}

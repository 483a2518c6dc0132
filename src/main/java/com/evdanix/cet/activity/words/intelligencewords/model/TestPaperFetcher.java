/*
 * Builds the mission test papers for a sku, user, test type, scope and review state by delegating
 * to the WordLearnRepository singleton, and returns its list unchanged.
 */
package com.evdanix.cet.activity.words.intelligencewords.model;

import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;

import java.util.List;

/**
 * @Description 类描述：获取测试题
 */


public class TestPaperFetcher {

    public List<MissionTestPaper> fetchPapers(int skuId, int userId, TestPaperEnum.TestType testType, TestPaperEnum.TestScope testScope, int reviewState) {
        return WordLearnRepository.getInstance().buildTestPapers(skuId, userId, testType, testScope, reviewState);
    }


}

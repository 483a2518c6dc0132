package com.evdanix.cet.activity.words.intelligencewords.model;

import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;

import java.util.List;

/**
 * @Description 类描述：获取测试题
 */


public class TestPaperFetcher {

    /**
     * Passes every argument unchanged to the shared WordLearnRepository instance and returns its
     * list as is.
     */
    public List<MissionTestPaper> fetchPapers(int chapter, int mission, TestPaperEnum.TestType testType, TestPaperEnum.TestScope testScope, int max) {
        return WordLearnRepository.getInstance().buildTestPapers(chapter, mission, testType, testScope, max);
    }


}

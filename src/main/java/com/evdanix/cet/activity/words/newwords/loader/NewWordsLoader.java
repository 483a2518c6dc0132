/*
 * Builds mission test papers synchronously by passing every argument unchanged to the
 * WordLearnRepository singleton's buildTestPapers and returning its list as is. It keeps no state
 * between calls.
 */
package com.evdanix.cet.activity.words.newwords.loader;

import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;

import java.util.List;

public class NewWordsLoader {

  public List<MissionTestPaper> loadTestPapers(int skuId, int userId, TestPaperEnum.TestType type, TestPaperEnum.TestScope scope, int reviewState){
    List<MissionTestPaper> testPapers;
    testPapers = WordLearnRepository.getInstance().buildTestPapers(
            skuId, userId,
            type,scope, reviewState);
    return testPapers;
  }
}

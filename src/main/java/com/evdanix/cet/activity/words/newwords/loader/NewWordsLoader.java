package com.evdanix.cet.activity.words.newwords.loader;

import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.TestPaperEnum;

import java.util.List;

public class NewWordsLoader {

  /**
   * Runs synchronously on the caller's thread and returns whatever list the repository builds.
   */
  public List<MissionTestPaper> loadTestPapers(int learnedCount, int newWordId, TestPaperEnum.TestType type, TestPaperEnum.TestScope scope, int scopeId){
    List<MissionTestPaper> testPapers;
    testPapers = WordLearnRepository.getInstance().buildTestPapers(
            learnedCount, newWordId,
            type,scope, scopeId);
    return testPapers;
  }
}

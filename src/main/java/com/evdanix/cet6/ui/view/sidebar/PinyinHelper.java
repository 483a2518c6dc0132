package com.evdanix.cet6.ui.view.sidebar;

/**
 * Gives the letters a word list is sorted and indexed by. The word book holds English words,
 * whose letters are kept as they are; a character outside A–Z stays as it is and is filed
 * under "#" by the lists.
 */
public class PinyinHelper {

	private static final PinyinHelper INSTANCE = new PinyinHelper();

	public static PinyinHelper getInstance() {
		return INSTANCE;
	}

	/** The word's letters, or "#" for an empty word. */
	public String toPinyin(String word) {
		if (word == null || word.trim().length() == 0) {
			return "#";
		}
		return word.trim();
	}
}

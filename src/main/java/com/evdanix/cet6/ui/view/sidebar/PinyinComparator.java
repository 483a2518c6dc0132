package com.evdanix.cet6.ui.view.sidebar;

import com.evdanix.cet6.business.entity.Words;

import java.util.Comparator;

/** Orders words by their section letter, "#" last, then by the word itself. */
public class PinyinComparator implements Comparator<Words> {

	@Override
	public int compare(Words a, Words b) {
		boolean aHash = "#".equals(a.getSortLetters());
		boolean bHash = "#".equals(b.getSortLetters());
		if (aHash != bHash) {
			return aHash ? 1 : -1;
		}
		int c = String.valueOf(a.getSortLetters()).compareTo(String.valueOf(b.getSortLetters()));
		return c != 0 ? c : String.valueOf(a.getWord()).compareToIgnoreCase(String.valueOf(b.getWord()));
	}
}

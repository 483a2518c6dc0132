/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.evdanix.english.words.bean.event

class WordsIndexRefreshEvent {
}

/*
 * An eager singleton with a private constructor. It holds no state and offers nothing beyond
 * getInstance.
 */
package com.aldarel.ecez.sortchineselibe;

/**
 * 汉字转拼音的单例 (CitySelect 持有)
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();

	private CharacterParser() {
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}
}

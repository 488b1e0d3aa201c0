/*
 * Mood state of an object: a map from Long ids to sets of MoodEnum, plus two primitive boolean
 * flags, bestMoment and moodStarShortcut.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.wall.MoodEnum;
import java.util.Map;
import java.util.Set;

public interface IMoodable {

	Map<Long, Set<MoodEnum>> getMoodMap();

	void setMoodMap(Map<Long, Set<MoodEnum>> moodMap);

	boolean getBestMoment();

	void setBestMoment(boolean bestMoment);

	boolean isMoodStarShortcut();

	void setMoodStarShortcut(boolean moodStarShortcut);
}

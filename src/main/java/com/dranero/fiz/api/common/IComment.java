package com.dranero.fiz.api.common;

import com.dranero.fiz.api.wall.MoodEnum;

public interface IComment {

	MetaId getCommentId();

	Long getAccountId();

	String getText();

	MoodEnum getMood();
}

/*
 * Exposes a bean's media as a list of any IMedia subtype.
 */
package com.dranero.fiz.api.media;

import java.util.List;

public interface IHasMedia {

	List<? extends IMedia> getMedias();
}

/*
 * A message as IIMApi returns it: an id, a creation date, and whatever IHasMedia adds.
 */
package com.dranero.fiz.api.im;

import com.dranero.fiz.api.common.MetaId;
import java.util.Date;
import com.dranero.fiz.api.media.IHasMedia;

public interface IIMMessage extends IHasMedia {

	MetaId getMetaId();

	Date getCreationDate();
}

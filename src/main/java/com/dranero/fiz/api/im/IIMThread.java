/*
 * A message thread: its id and its participants.
 */
package com.dranero.fiz.api.im;

import com.dranero.fiz.api.common.MetaId;
import java.util.List;

public interface IIMThread {

	MetaId getMetaId();

	List<? extends IIMParticipant> getParticipants();
}

/*
 * A cache step run as a Callable that yields a Boolean.
 */
package com.draladex.backend.cache.impl;

import java.util.concurrent.Callable;

interface ICacheTask extends Callable<Boolean> {

}

package com.orange.authentication.tools;

import java.util.HashMap;

/**
 * Named values (the extra fields the sign-in server sends with an identity).
 */
public class Parameters extends HashMap<String, Object> {
}

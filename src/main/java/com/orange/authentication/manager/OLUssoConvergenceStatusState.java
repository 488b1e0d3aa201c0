/*
 * Enumerates convergence states, mapped from integer codes by declaration order.
 */
package com.orange.authentication.manager;

/**
 * Enum listing all convergence status state
 *
 */
enum OLUssoConvergenceStatusState
{
   CREATED,
   MERGE,
   MERGED,
   UNMERGED,
   DOWNGRADED_to_I,
   DOWNGRADED_to_M,
   UNMERGED_C;
    
   /**
    * Codes outside 0 to 6 throw; for example, 3 gives UNMERGED.
    */
   static OLUssoConvergenceStatusState valueOf(int code)
   {
	   if ( code < 0 || code >= values().length )  throw new IndexOutOfBoundsException();
	   return values()[code];
   }
}

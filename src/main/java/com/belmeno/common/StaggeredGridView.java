/*
 * Declares an empty public class with no members of its own.
 */
package com.belmeno.common;

public class StaggeredGridView
{
    
}

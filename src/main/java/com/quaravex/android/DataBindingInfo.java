/*
 * Empty class with no members, kept beside the generated binding mapper.
 */
package com.quaravex.android;

public class DataBindingInfo {}

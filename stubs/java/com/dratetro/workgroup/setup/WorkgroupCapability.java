/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.setup;

/**
 * What a process does in its workgroup.
 */
public enum WorkgroupCapability {
    /** A client application. */
    APPLICATION
}

package com.dratetro.ummd;

import java.io.Serializable;

/**
 * The AMA plugin (sample or extractor) that gives access to an AMA data source's media.
 */
public class UMMDAmaPlugin implements Serializable
{
    /**
     * Fixed so serialized instances stay readable while the class is unchanged.
     */
    static final long serialVersionUID = 1L;
}

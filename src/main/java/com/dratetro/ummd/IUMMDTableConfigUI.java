package com.dratetro.ummd;

import java.rmi.Remote;

/**
 * Allows tables to reference instances of a lookup
 * configuration UIs to associate with an adapter factory.
 *
 */
public interface IUMMDTableConfigUI extends Remote
{

}

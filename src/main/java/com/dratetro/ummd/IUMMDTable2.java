package com.dratetro.ummd;

import java.rmi.RemoteException;

/**
 * IUMMDTable2 extends the IUMMDTable interface to support unregistering mediaIndexUM Adapters.
 * To enable newer versions of remote clients to use methods defined in this API in a 
 * backward compatible manner, any added elements may have to be considered to be deprecated.
 *
 */
public interface IUMMDTable2 extends IUMMDTable {

	/** 
	 * Request the Media Indexer removes a DataSource, by adapter runtimeID, from its database. This interface must be used from the IUMMDTableAdapter
	 * upon an Adapter shutdown. Note that even if the data lifelines work, the adapter may wish to notify its MI of its immediate intent to shut down
	 * and cause MI to remove entries from it database.
	 * @deprecated as this alters the behaviour of the Media Indexer in a potentially confusing way: as the MI otherwise monitors the state of the datasource to 
	 *              decide when to remove the datasource from the database, this API has to honour such request rather than checking the state of the datasources. 
	 */
	@Deprecated
	public void removeDataSources(int rtAdapterId) throws RemoteException;
    
}

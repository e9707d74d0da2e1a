package com.dratetro.ummd.table;

import com.dratetro.ummd.IUMMDFileSystemTableAdapter;
import com.dratetro.ummd.IUMMDTableAdapter;
import com.dratetro.ummd.UMMDStorageDescriptor;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Comparator;

/**
 * <p>This class contains the comparator method for the adapters, by name and location.</p>
 *
 *
 */
public class AdaptersComparatorByNameAndLocation implements Comparator<IUMMDTableAdapter> {
	
	private IntuitiveStringComparator m_compare=
		new IntuitiveStringComparator();
	
	/**
	 * <p>This method compares two IUMMDTableAdapter objects, using the IntuitiveStringComparator.</p>
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare( IUMMDTableAdapter leftAdapter, IUMMDTableAdapter rightAdapter) {
		
		// A RemoteException from any adapter call makes the pair compare as equal, so a sort stays
		// in place but its order is not guaranteed to be consistent.
		try{
			if (leftAdapter==rightAdapter)
				return 0;
			if (null==rightAdapter)
				return 1;
			if (null==leftAdapter)
				return -1;
			// File-system adapters sort after all other adapters; others are ordered by name
			// alone.
			if( isFileSystemAdapter( rightAdapter )){
				if (!isFileSystemAdapter( leftAdapter ))
					return 1;
				boolean b_currentIsLocal= false;
				UMMDStorageDescriptor[] currentSD = rightAdapter.getStorageDescriptors();
				UMMDStorageDescriptor[] selfSD = leftAdapter.getStorageDescriptors();
				
				if( currentSD!=null && currentSD.length>0 ){
					// Bit 2 of the first storage descriptor's flags marks a local adapter; an
					// empty or null array counts as not local.
					b_currentIsLocal = 2 == (currentSD[0].getFlags()& 2);					
				}
				
				//If it's on error state it's local, but not complete
				b_currentIsLocal |= ( isInErrorState(rightAdapter) && rightAdapter.getName().charAt(0)!=File.separatorChar );
				
				boolean b_selfIsLocal = false;
				if( selfSD!=null && selfSD.length>0 ){
					b_selfIsLocal = 2 == (selfSD[0].getFlags()& 2);
				}
				//If it's on error state it's local, but not complete
				b_selfIsLocal |=  ( isInErrorState(leftAdapter) && leftAdapter.getName().charAt(0)!=File.separatorChar ) ;
				
				//	compare just names, if both/none are local
				if ( b_currentIsLocal == b_selfIsLocal ) {
					// Among adapters of equal locality, those in error sort before healthy ones,
					// and names decide ties. Local adapters sort after non-local ones.
					if(isInErrorState(rightAdapter)==isInErrorState(leftAdapter)){
						return m_compare.compare( leftAdapter.getName(),rightAdapter.getName());
					}else{
						if (isInErrorState(rightAdapter))
							return -1;
						else
							return 1;
					}
				}
				//Current is local -> it's higher on the list
				if ( b_currentIsLocal )
					return 1;
				
				return -1;
			} else if( isFileSystemAdapter( leftAdapter ) ){
				return -1;
			} else {
				return m_compare.compare( leftAdapter.getName(),rightAdapter.getName());
			}
		}catch(RemoteException re){
			return 0;
		}
	}
	
	/**
	 * <p>Returns if the adapter is a <code>IUMMDFileSystemTableAdapter</code> instance.</p>
	 * 
	 * @return Returns if the adapter is a <code>IUMMDFileSystemTableAdapter</code> instance.
	 */
	private boolean isFileSystemAdapter(IUMMDTableAdapter adapter){
		return (adapter instanceof IUMMDFileSystemTableAdapter);
	}
	
	/**
	 * <p>Returns <code>true</code>, if the status of this adapter is an error status.</p>
	 * 
	 * @return Returns <code>true</code>, if the status of this adapter is an error status.
	 * 
	 * @throws RemoteException
	 */
	private boolean isInErrorState(IUMMDTableAdapter adapter) throws RemoteException{
		// Only status index 0 is checked; an adapter counts as in error when that status carries
		// an exception.
		IUMMDTableAdapter.AdapterStatus status = adapter.getStatus(0);
		return (status !=null && status.m_exeption!=null);
	}
	
}

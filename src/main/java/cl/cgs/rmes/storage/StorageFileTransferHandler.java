/*
 * Lets a component accept project files by drag and drop. It hands the first dropped file to
 * StorageImportAction.actionPerformed(File), which checks the extension and runs the import.
 */
package cl.cgs.rmes.storage;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.TransferHandler;

public class StorageFileTransferHandler extends TransferHandler {
	
	private StorageImportAction importAction;
	
	public StorageFileTransferHandler(StorageImportAction importAction) {
		super();
		this.importAction = importAction;
	}

	@Override
	public boolean canImport(TransferSupport info) {
		// Any file list is accepted here, whatever the extensions; rejecting files that are not
		// .rmes is left to the import action.
		if(info.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
			return true;
		}
		return false;
	}
	
	private File getFile(TransferSupport info) {
		
		if(info.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
			Transferable trans = info.getTransferable();
			try {	
				List<File> files = (List<File>)trans.getTransferData(DataFlavor.javaFileListFlavor);
				// Only the first file of a multi-file drop is imported; the rest are ignored.
				return files.get(0);
			} catch (UnsupportedFlavorException ex) {
				return null;
			} catch (IOException ex) {
				return null;
			}
		}else{
			return null;
		}
	}

	@Override
	public boolean importData(TransferSupport info) {
		// Only drops are handled, so pasting a file list from the clipboard returns false.
		if (!info.isDrop()) {
			return false;
		}
		
		File file = getFile(info);

		if(file == null){
			return false;
		}
		
		// True is returned once the file is handed over, even if the import action then warns or
		// the user cancels.
		importAction.actionPerformed(file);
		return true;
	}

}

package cl.cgs.rmes.historicCore.propagationDisk;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.CompositeFailure;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.resources.Utilities;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one failure list per node directory, in the file named by type plus ".ser". The
 * record layout in getData must stay in step with setData; files from
 * PropagationDataExternalizable use a different layout and cannot be read here.
 */
public class PropagationDataDAOImpl implements PropagationDataDAO{

	private File dir;
	private String type;
	private PropagationContextImpl context;
	
	/**
	 * Only the last directory level is created, and a failed mkdir is ignored, so a missing parent
	 * directory shows up later as an IOException on read or write.
	 */
	public PropagationDataDAOImpl(File dir,String type,PropagationContextImpl context){
		this.dir = dir;
		this.type = type;
		this.context = context;
		if(!dir.exists()){
			dir.mkdir();
		}
	}

	@Override
	public PropagationData getData() {
		DataInputStream stream = null;
		FileChannel channel = null;
		// Layout: an int failure count, then for each failure a type byte. A 1 is followed by
		// origin id, clone id, unit count and the units; a 0 is followed by one unit.
		File file = new File(dir,type+".ser");
		
		try {
			//Generamos configuraciones del stream
			channel = new FileInputStream(file).getChannel();
			long size = channel.size();
			
			// The whole file is loaded into memory. The cast to int limits files to under 2 GB.
			ByteBuffer buffer = ByteBuffer.allocate((int) size);
			// A single read on a file channel may fill less than the buffer. Any bytes left unread
			// stay zero and are decoded as data.
			channel.read(buffer);
			
			// Rewinding is only for the buffer; the stream below wraps the backing array from
			// index 0 anyway.
			buffer.position(0);
			
			stream = new DataInputStream(new ByteArrayInputStream(buffer.array()));
			//Obtenemos cantidad de fallas
			int failCount = stream.readInt();
			// A negative count from a damaged file makes this constructor throw
			// IllegalArgumentException, which is not wrapped like the IOExceptions.
			List<IFailure> failList = new ArrayList<>(failCount);
			// Any type byte other than 1, including -1 at end of stream, is read as a simple unit.
			for(int i=0;i<failCount;i++){
				//Obtenemos el tipo de falla
				//Si es 0, estamos en una falla simple
				//Si es 1, estamos en una falla compuesta
				byte failType = (byte) stream.read();
				//Falla Compuesta, proceso diferente
				if(failType == 1){
					//Obtenemos el nodo de origen y nodo clon
					long idOrigin = stream.readLong();
					long idClon = stream.readLong();
					// Ids written as -1 (no node) are passed to getNode unchanged.
					PropagationNode origin = context.getNode(idOrigin);
					PropagationNode clon = context.getNode(idClon);
					//Creamos solo un padre con los datos generales
					CompositeFailure composite = new CompositeFailure(origin);
					composite.setNodeClon(clon);
					//Obtenemos la cantidad de sub fallas
					int count = stream.readInt();
					for(int j=0;j<count;j++){
						IFailureUnit unit = readUnit(stream);
						//Agregamos la falla simple
						composite.addElement(unit);
					}
					//Agregamos la falla compuesta
					failList.add(composite);
				}else{
					//Pedimos un dato generico
					IFailureUnit unit = readUnit(stream);
					//Y la agregamos a la lista
					failList.add(unit);
				}
				
			}
			//Generamos la variable a devolver
			PropagationData pdata = new PropagationData();
			pdata.setFailList(failList);
			return pdata;
		} catch (IOException ex) {
			// Any read failure, including a truncated file (EOFException), reaches callers
			// unchecked.
			throw new RuntimeException("IOException",ex);
		}finally{
			Utilities.close(stream);
			if(channel != null){
				try {
					channel.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Field order must match writeUnit: origin, clone, orDate, from, to, type name, impact. For
	 * example, a unit with no clone costs 8+8+4+4+4+(2+name length)+4 bytes.
	 */
	private IFailureUnit readUnit(DataInputStream stream) throws IOException{
		//Obtenemos los datos de origen y clon
		long idOrigin = stream.readLong();
		long idClon = stream.readLong();
		//Obtenemos datos generales
		int orDate = stream.readInt();
		int from = stream.readInt();
		int to = stream.readInt();
		//Obtenemos el tipo de falla
		String typeStr = stream.readUTF();
		int impactInt = stream.readInt();
		//Obtenemos nodos
		PropagationNode origin = context.getNode(idOrigin);
		PropagationNode clon = context.getNode(idClon);
		//Casteamos el tipo
		FailureType ftype;
		try {
			// The type is stored by enum name, so renaming a FailureType constant makes older
			// files unreadable.
			ftype = FailureType.valueOf(typeStr);
		} catch (IllegalArgumentException e) {
			throw new IOException("Tipo de falla no encontrado: "+typeStr,e);
		}
		//Creamos la simple
		FailureUnit unit = new FailureUnit(origin);
		unit.setNodeClon(clon);
		unit.setOrDate(orDate);
		unit.setFrom(from);
		unit.setTo(to);
		unit.setType(ftype);
		unit.setImpactInt(impactInt);
		return unit;
	}

	@Override
	public void setData(PropagationData pdata) {
		DataOutputStream stream = null;
		try {
			File file = new File(dir,type+".ser");
			// The file is truncated on open, so an exception partway through leaves a partial file
			// behind.
			stream = new DataOutputStream(new FileOutputStream(file));
			List<IFailure> failList = pdata.getFailList();
			stream.writeInt(failList.size());
			for(int i=0;i<failList.size();i++){
				IFailure fail = failList.get(i);
				//Si es padre
				if(fail.isComposite()){
					//Enviamos un 1, indicando que es una composite
					stream.write(1);
					ICompositeFailure composite = (ICompositeFailure) fail;
					//Obtenemos los datos de origen y clon del padre
					long idOrigin = getId(composite.getNodeOrigin());
					long idClon = getId(composite.getNodeClon());
					//Generamos los datos de origen y clon del padre
					stream.writeLong(idOrigin);
					stream.writeLong(idClon);
					//Obtenemos la cantidad de hijos (SOLO FALLAS SIMPLES)
					int count = composite.getElementCount();
					//Indicamos la cantidad en el archivo
					stream.writeInt(count);
					for(int j=0;j<count;j++){
						IFailureUnit unit = (IFailureUnit) composite.getElementAt(j);
						writeUnit(stream, unit);
					}
				}else{
					//Falla Normal
					//Enviamos un 0, indicando que es una falla normal
					IFailureUnit unit = (IFailureUnit) fail;
					stream.write(0);
					writeUnit(stream, unit);
				}
			}
			// Flushing before close makes write errors surface inside the try, where they are
			// wrapped.
			stream.flush();
		} catch (IOException e) {
			throw new RuntimeException("IOException",e);
		}finally{
			Utilities.close(stream);
		}
	}
	
	/**
	 * A null node is stored as -1. The cast fails for any IMesNode that is not a PropagationNode.
	 */
	private long getId(IMesNode mesnode){
		PropagationNode node = (PropagationNode) mesnode;
		return node!=null?node.getId():-1L;
	}
	
	private void writeUnit(DataOutputStream stream,IFailureUnit unit) throws IOException{
		//Obtenemos los datos de origen y clon
		long idOrigin = getId(unit.getNodeOrigin());
		long idClon = getId(unit.getNodeClon());
		//Ids de origen y clon
		stream.writeLong(idOrigin);
		stream.writeLong(idClon);
		//Datos generales
		stream.writeInt(unit.getOrDate());
		stream.writeInt(unit.getFrom());
		stream.writeInt(unit.getTo());
		stream.writeUTF(unit.getType().name());
		stream.writeInt(unit.getImpactInt());
	}
	
	/**
	 * Debug entry point: prints the count and the first type byte. It reads with ByteBuffer's
	 * default big-endian order, which matches DataOutputStream.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException {
		File file = new File("/home/user/rmes/home/storage/sample-project/propagation/20160201_114950_0/sample-site/production.ser");
		FileChannel channel = new FileInputStream(file).getChannel();
		long size = channel.size();
		ByteBuffer buffer = ByteBuffer.allocate((int) size);
		channel.read(buffer);
		
		buffer.position(0);
		
		int count = buffer.getInt();
		System.out.println("cantidad: "+count);
		
		byte b = buffer.get();
		System.out.println("tipo: "+b);
		
		channel.close();
	}
}

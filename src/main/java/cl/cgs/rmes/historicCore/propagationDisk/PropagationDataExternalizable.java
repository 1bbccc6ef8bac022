package cl.cgs.rmes.historicCore.propagationDisk;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.ICompositeFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagationRf.CompositeFailure;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.util.PropagationData;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * Second format: a composite stores from and to once, and its child units omit them. The record
 * layout in readExternal must stay in step with writeExternal.
 */
public class PropagationDataExternalizable {

	private PropagationContextImpl context;
	private PropagationData data;
	
	public PropagationDataExternalizable(PropagationContextImpl context){
		this.context = context;
	}
	
	public PropagationData getData() {
		return data;
	}

	public void setData(PropagationData data) {
		this.data = data;
	}

	/**
	 * Requires data to be set first; otherwise this throws NullPointerException.
	 */
	public void writeExternal(DataOutput stream) throws IOException {
		List<IFailure> failList = data.getFailList();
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
				//Generamos los datos de Desde y Hasta
				stream.writeInt(composite.getFrom());
				stream.writeInt(composite.getTo());
				//Obtenemos la cantidad de hijos (SOLO FALLAS SIMPLES)
				int count = composite.getElementCount();
				//Indicamos la cantidad en el archivo
				stream.writeInt(count);
				for(int j=0;j<count;j++){
					IFailureUnit unit = (IFailureUnit) composite.getElementAt(j);
					writeUnit(stream, unit,false);
				}
			}else{
				//Falla Normal
				//Enviamos un 0, indicando que es una falla normal
				IFailureUnit unit = (IFailureUnit) fail;
				stream.write(0);
				writeUnit(stream, unit,true);
			}
		}
	}
	
	private long getId(IMesNode mesnode){
		PropagationNode node = (PropagationNode) mesnode;
		return node!=null?node.getId():-1L;
	}
	
	/**
	 * writeDates must be false exactly for composite children, matching readDates in readUnit.
	 */
	private void writeUnit(DataOutput stream,IFailureUnit unit,boolean writeDates) throws IOException{
		//Obtenemos los datos de origen y clon
		long idOrigin = getId(unit.getNodeOrigin());
		long idClon = getId(unit.getNodeClon());
		//Ids de origen y clon
		stream.writeLong(idOrigin);
		stream.writeLong(idClon);
		//Datos generales
		stream.writeInt(unit.getOrDate());
		if(writeDates){
			//Desde y hasta solo se escriben si no pertenece a una compuesta
			stream.writeInt(unit.getFrom());
			stream.writeInt(unit.getTo());
		}
		stream.writeUTF(unit.getType().name());
		stream.writeInt(unit.getImpactInt());
	}

	/**
	 * Appends to the list already held by data; it never replaces it. data must be set, and its
	 * list must be non-null and modifiable.
	 */
	public void readExternal(DataInput stream) throws IOException {
		List<IFailure> failList = data.getFailList();
		//Obtenemos cantidad de fallas
		int failCount = stream.readInt();
		//Iteramos sobre la cantidad 
		for(int i=0;i<failCount;i++){
			//Obtenemos el tipo de falla
			//Si es 0, estamos en una falla simple
			//Si es 1, estamos en una falla compuesta
			byte failType = stream.readByte();
			//Falla Compuesta, proceso diferente
			if(failType == 1){
				//Obtenemos el nodo de origen y nodo clon
				long idOrigin = stream.readLong();
				long idClon = stream.readLong();
				//Obtenemos los datos de desde y hasta
				int from = stream.readInt();
				int to = stream.readInt();
				
				PropagationNode origin = context.getNode(idOrigin);
				PropagationNode clon = context.getNode(idClon);
				//Creamos solo un padre con los datos generales
				CompositeFailure composite = new CompositeFailure(origin);
				composite.setNodeClon(clon);
				//Obtenemos la cantidad de sub fallas
				int count = stream.readInt();
				for(int j=0;j<count;j++){
					IFailureUnit unit = readUnit(stream,false,from,to);
					//Agregamos la falla simple
					composite.addElement(unit);
				}
				failList.add(composite);
			}else{
				//Pedimos un dato generico
				IFailureUnit unit = readUnit(stream,true,0,0);
				//Y la agregamos a la lista
				failList.add(unit);
			}
			
		}
	}
	
	/**
	 * fromAux and toAux apply only when readDates is false.
	 */
	private IFailureUnit readUnit(DataInput stream,boolean readDates,int fromAux,int toAux) throws IOException{
		//Obtenemos los datos de origen y clon
		long idOrigin = stream.readLong();
		long idClon = stream.readLong();
		//Obtenemos datos generales
		int orDate = stream.readInt();
		int from;
		int to;
		//Desde y hasta solo se leen si no pertenece a una compuesta
		if(readDates){
			from = stream.readInt();
			to = stream.readInt();
		}else{
			from = fromAux;
			to = toAux;
		}
		//Obtenemos el tipo de falla
		String typeStr = stream.readUTF();
		int impactInt = stream.readInt();
		//Obtenemos nodos
		PropagationNode origin = context.getNode(idOrigin);
		PropagationNode clon = context.getNode(idClon);
		//Casteamos el tipo
		FailureType ftype;
		try {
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
	
	/**
	 * Debug entry point: prints the count and first type byte of a file.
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

package co.edu.torralix.conexion;

import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DataSourceTorralix {

	private Connection conexion;
	private DataSource fuenteDatos;
	private Context envContext = null;
	private String nombre;

	public DataSourceTorralix() {
		super();
		
			try {
				Context iniContext = new InitialContext();
				// If this lookup fails, envContext stays null and every later crearConexion call
				// ends in a caught exception.
				this.envContext = (Context)iniContext.lookup("java:/comp/env");
				
			} catch (Exception e) {
				System.out.println("Excepcion en el constructor");
				e.printStackTrace();
			}
		
	}

	//*************INICIO DATA SOURCE PARA SIMBIOSIS**********************
	/**
	 * Metodo que devuelve la conexion a Simbiosis
	 */
	public synchronized Connection getConexionSimbiosis() {
		return crearConexion("jdbc/simbiosis");
	}
	//*************FIN - DATA SOURCE PARA SIMBIOSIS**********************
	
	//*************INICIO DATA SOURCE PARA DBREG4**********************
	/**
	 * Metodo que devuelve la conexion a DBREG4
	 */
	public synchronized Connection getConexionDbreg4() {
		return crearConexion("jdbc/dbreg4");
	}
	//*************FIN - DATA SOURCE PARA DBREG4**********************

	//*************INICIO DATA SOURCE PARA DBREG**********************
	/**
	 * Metodo que devuelve la conexion a DBREG
	 */
	public synchronized Connection getConexionDbreg() {
		return crearConexion("jdbc/dbreg");
	}
	//*************FIN - DATA SOURCE PARA DBREG**********************
	
	//*************INICIO DATA SOURCE PARA BIBLIOTECA**********************
	/**
	 * Metodo que devuelve la conexion a Biblioteca
	 */
	public synchronized Connection getConexionBiblioteca() {
		return crearConexion("jdbc/biblioteca");
	}
	//*************FIN - DATA SOURCE PARA BIBLIOTECA**********************
	
	/**
	 * Metodo que cierra la conexion activa.
	 */
	public synchronized void closeConexion(){
		try{
			// The field is not cleared; crearConexion sees isClosed() and opens a new one. With no
			// connection yet, the null error is caught here.
			this.conexion.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Metodo que crea la conexion a una base de datos jndi
	 * @return la conexion ya creada.
	 */
	private synchronized Connection crearConexion(String name)
	{
		try
		{
			DataSource ds = (DataSource)this.envContext.lookup(name);
			if(this.conexion == null || this.conexion.isClosed() || !name.equals(this.nombre))
			{
				this.conexion = ds.getConnection();
				this.nombre = name;
			}
		}
		catch(Exception e)
		{
			System.out.println("Excepcion en el crearConexion " + name);
			e.printStackTrace();
			return null;
		}
		
		return this.conexion;
	}
	
	/**
	 * Metodo que devuelve la conexion al recurso jndi indicado.
	 */
	public synchronized Connection getConexion(String name){
		return crearConexion(name);
	}
	
	/**
	 * Metodo que devuelve una instancia del objeto Conexion
	 * @return Conexion conexion Datos.
	 */
	public synchronized Connection getConexion(){		
		// Opens nothing; the result may be null or closed.
		return this.conexion;
	}

	public void setConexion(Connection conexion) {
		this.conexion = conexion;
	}

	public DataSource getFuenteDatos() {
		return fuenteDatos;
	}

	public void setFuenteDatos(DataSource fuenteDatos) {
		this.fuenteDatos = fuenteDatos;
	}

	public Context getEnvContext() {
		return envContext;
	}

	public void setEnvContext(Context envContext) {
		this.envContext = envContext;
	}
	
	
	
}

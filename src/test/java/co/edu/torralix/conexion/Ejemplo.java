/*
 * Binds four in-memory H2 data sources under java:comp/env/jdbc through JVM-wide naming
 * properties, then runs each DataSourceTorralix getter and prints the database it reaches.
 * DataSourceTorralixTest uses montarContenedor and baseDatos as its setup and check.
 */
package co.edu.torralix.conexion;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.function.Supplier;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Ejemplo: hace la parte del contenedor con sus stand-ins (el JNDI de Tomcat y una base H2 en
 * memoria por recurso) y luego usa DataSourceTorralix como una aplicacion web.
 */
public class Ejemplo {

	static void montarContenedor() throws Exception {
		// These are system properties, so every later new InitialContext in the JVM uses this
		// naming context.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.naming.java.javaURLContextFactory");
		System.setProperty(Context.URL_PKG_PREFIXES, "org.apache.naming");
		Context jdbc = new InitialContext().createSubcontext("java:").createSubcontext("comp")
				.createSubcontext("env").createSubcontext("jdbc");
		// Each name is both the JNDI binding and the H2 database name, so "dbreg4" reads back as
		// "DBREG4".
		for (String base : new String[] { "simbiosis", "dbreg4", "dbreg", "biblioteca" }) {
			JdbcDataSource ds = new JdbcDataSource();
			// DB_CLOSE_DELAY=-1 keeps each in-memory database alive after its last connection
			// closes, so a reconnect reaches the same database.
			ds.setURL("jdbc:h2:mem:" + base + ";DB_CLOSE_DELAY=-1");
			jdbc.bind(base, ds);
		}
	}

	static String baseDatos(Connection conexion) throws SQLException {
		ResultSet rs = conexion.createStatement().executeQuery("SELECT DATABASE()");
		rs.next();
		return rs.getString(1);
	}

	public static void main(String[] args) throws Exception {
		montarContenedor();
		DataSourceTorralix fuente = new DataSourceTorralix();
		List<Supplier<Connection>> getters = List.of(fuente::getConexionSimbiosis, fuente::getConexionDbreg4,
				fuente::getConexionDbreg, fuente::getConexionBiblioteca);
		for (Supplier<Connection> getter : getters) {
			System.out.println(baseDatos(getter.get()));
			// Closing after each getter makes the next getter open its own connection.
			fuente.closeConexion();
		}
	}
}

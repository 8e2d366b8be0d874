/*
 * Builds one process-wide pooled DataSource from the properties jdbc_driver, db_uri and
 * max_connections, and hands it out through a synchronized lazy getInstance. The pool validates
 * idle connections with a query and evicts bad ones on a timer.
 */
package nci.cgf.annotator.db;

import javax.sql.DataSource;

import nci.cgf.annotator.common.PropertyManager;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDataSource;
import org.apache.commons.pool.impl.GenericObjectPool;

public class DBDataSource  {

  static DBDataSource theObject=null;

  DataSource _dataSource=null;

  /**
   * Milliseconds a borrower waits for a free connection once max_connections are in use, and
   * milliseconds between idle-eviction runs.
   */
  static final long WAIT_TIME = 1000;
  static final long EVICTION_DELAY = 30000;

  private DBDataSource() throws Exception {
    // Let's create our connection pool
    String driver = PropertyManager.getProperty("jdbc_driver");
      System.setProperty("jdbc.drivers", driver);
     String connectURI = PropertyManager.getProperty("db_uri");

     // Loading the driver class lets it register with DriverManager, which
     // DriverManagerConnectionFactory relies on; a non-numeric max_connections then throws
     // NumberFormatException.
     Class.forName(driver);
     int maxConnections = Integer.parseInt(PropertyManager.getProperty("max_connections"));

     GenericObjectPool connectionPool = new GenericObjectPool( null );
     connectionPool.setMaxActive( maxConnections );
     connectionPool.setMaxWait( WAIT_TIME );
     connectionPool.setTestWhileIdle( true );
     connectionPool.setTimeBetweenEvictionRunsMillis( EVICTION_DELAY );
     ConnectionFactory connectionFactory = new DriverManagerConnectionFactory( connectURI, null );
     // the constructor registers itself as the pool's object factory
     new PoolableConnectionFactory( connectionFactory, connectionPool, null, "SELECT * FROM DUAL", false, true );
     _dataSource = new PoolingDataSource( connectionPool );
     System.out.println("data source created:"+connectURI);
  }

  /**
   * If construction throws, theObject stays null, so the next call tries to build the pool again.
   */
  static synchronized public DBDataSource getInstance() throws Exception {
    if(theObject == null)
      theObject = new DBDataSource();
    return theObject;
  }

  public DataSource getDataSource() {
    return _dataSource;
  }
}
